/*
 * Gives typed access to the activity_update_member_level layout: a LinearLayout root, an included
 * title bar wrapped in TitleBarBinding, two edit texts, three material buttons and a list. Both
 * inflate overloads produce an unattached root and pass it to bind, which looks up each view in a
 * fixed order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityUpdateMemberLevelBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * Nested binding over the view at title_bar, not that view itself.
    */
   @NonNull
   public final TitleBarBinding titleBar;

   @NonNull
   public final EditText etName;

   @NonNull
   public final EditText etPrice;

   @NonNull
   public final MaterialButton selectProjectBtn;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final MaterialButton submitBtn;

   @NonNull
   public final MaterialButton secondaryBtn;

   public ActivityUpdateMemberLevelBinding(@NonNull LinearLayout rootView, @NonNull TitleBarBinding titleBar, @NonNull EditText etName, @NonNull EditText etPrice, @NonNull MaterialButton selectProjectBtn, @NonNull RecyclerView recyclerView, @NonNull MaterialButton submitBtn, @NonNull MaterialButton secondaryBtn) {
      this.rootView = rootView;
      this.titleBar = titleBar;
      this.etName = etName;
      this.etPrice = etPrice;
      this.selectProjectBtn = selectProjectBtn;
      this.recyclerView = recyclerView;
      this.submitBtn = submitBtn;
      this.secondaryBtn = secondaryBtn;
   }

   @NonNull
   public static ActivityUpdateMemberLevelBinding bind(@NonNull View rootView) {
      int id;
      // Every step records its id before looking it up, so the break leaves id at the first absent
      // view. If select_project_btn is missing, recycler_view and the two buttons after it are not
      // checked.
      missingId: {
         id = R.id.title_bar;
         View titleBarView = rootView.findViewById(id);
         if (titleBarView == null) {
            break missingId;
         }
         // Built as soon as title_bar is found, ahead of the other lookups.
         TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
         id = R.id.et_name;
         EditText etName = (EditText)rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }
         id = R.id.et_price;
         EditText etPrice = (EditText)rootView.findViewById(id);
         if (etPrice == null) {
            break missingId;
         }
         id = R.id.select_project_btn;
         // The casts check the runtime type: a view with this id that is not a MaterialButton
         // throws ClassCastException rather than reporting a missing id.
         MaterialButton selectProjectBtn = (MaterialButton)rootView.findViewById(id);
         if (selectProjectBtn == null) {
            break missingId;
         }
         id = R.id.recycler_view;
         RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
         if (recyclerView == null) {
            break missingId;
         }
         id = R.id.submit_btn;
         MaterialButton submitBtn = (MaterialButton)rootView.findViewById(id);
         if (submitBtn == null) {
            break missingId;
         }
         id = R.id.secondary_btn;
         MaterialButton secondaryBtn = (MaterialButton)rootView.findViewById(id);
         if (secondaryBtn == null) {
            break missingId;
         }
         // The root cast requires a LinearLayout; other root types throw ClassCastException.
         return new ActivityUpdateMemberLevelBinding((LinearLayout)rootView, titleBar, etName, etPrice, selectProjectBtn, recyclerView, submitBtn, secondaryBtn);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityUpdateMemberLevelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityUpdateMemberLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Not attaching in inflate keeps the return value the layout root, which bind needs; the
      // parent only contributes layout params.
      View root = inflater.inflate(R.layout.activity_update_member_level, parent, false);
      // A null parent with attachToParent true makes addView throw NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
