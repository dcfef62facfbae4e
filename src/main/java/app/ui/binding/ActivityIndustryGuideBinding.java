/*
 * Resolves the four children of activity_industry_guide under its LinearLayout root: an included
 * title bar, a name EditText, a category RecyclerView and a done Button. bind checks them in that
 * order and throws on the first absent ID; inflate builds the tree first and then calls bind, and
 * getRoot hands back the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

/**
 * New-shop guide: shop name field, industry category list and the done button.
 */
public final class ActivityIndustryGuideBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * A title bar include rather than the action bar include used by other bindings in this
    * package; bind wraps the found view in IncludeTitleBarBinding.
    */
   @NonNull
   public final IncludeTitleBarBinding titleBar;

   @NonNull
   public final EditText etName;

   @NonNull
   public final RecyclerView categoryList;

   @NonNull
   public final Button btnDone;

   public ActivityIndustryGuideBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBarBinding titleBar, @NonNull EditText etName, @NonNull RecyclerView categoryList, @NonNull Button btnDone) {
      this.rootView = rootView;
      this.titleBar = titleBar;
      this.etName = etName;
      this.categoryList = categoryList;
      this.btnDone = btnDone;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityIndustryGuideBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityIndustryGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // parent, if given, only supplies layout params at this step; attaching happens afterwards
      // when attachToParent is true.
      View root = inflater.inflate(R.layout.activity_industry_guide, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityIndustryGuideBinding bind(@NonNull View rootView) {
      // Records the current ID so the exception below can name the first view that findViewById
      // did not return.
      int id;
      missingId: {
         id = R.id.title_bar;
         View titleBarView = rootView.findViewById(id);
         if (titleBarView == null) {
            break missingId;
         }
         IncludeTitleBarBinding titleBar = IncludeTitleBarBinding.bind(titleBarView);

         id = R.id.et_name;
         EditText etName = (EditText) rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }

         id = R.id.category_list;
         RecyclerView categoryList = (RecyclerView) rootView.findViewById(id);
         if (categoryList == null) {
            break missingId;
         }

         id = R.id.btn_done;
         Button btnDone = (Button) rootView.findViewById(id);
         if (btnDone == null) {
            break missingId;
         }

         // All four children found; the cast requires the layout's top element to be a
         // LinearLayout.
         return new ActivityIndustryGuideBinding((LinearLayout) rootView, titleBar, etName, categoryList, btnDone);
      }
      // getResourceName produces the full resource name for the message, for example the name of
      // R.id.btn_done if only that button is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
