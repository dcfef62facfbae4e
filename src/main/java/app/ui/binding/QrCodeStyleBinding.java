/*
 * Inflates or wraps the qr_code_style layout and keeps typed references to its action bar, tab
 * layout, pager and two buttons, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind. bind resolves each required view by ID in field order and either builds
 * the binding or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.brabedex.sp.R;
import com.google.android.material.tabs.TabLayout;

public final class QrCodeStyleBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final ViewPager2 viewPager;

   @NonNull
   public final Button btnSaveQr;

   @NonNull
   public final Button btnSave;

   public QrCodeStyleBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull Button btnSaveQr, @NonNull Button btnSave) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
      this.btnSaveQr = btnSaveQr;
      this.btnSave = btnSave;
   }

   @NonNull
   public static QrCodeStyleBinding bind(@NonNull View rootView) {
      // Set before each lookup, so after an early break it still holds the ID whose view came back
      // null; the message below reports that ID.
      int id;
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // The included view is wrapped as soon as it is found, before the tab layout, pager and
         // buttons are looked up.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.tab_layout;
         TabLayout tabLayout = (TabLayout)rootView.findViewById(id);
         if (tabLayout == null) {
            break missingId;
         }
         id = R.id.view_pager;
         ViewPager2 viewPager = (ViewPager2)rootView.findViewById(id);
         if (viewPager == null) {
            break missingId;
         }
         id = R.id.btn_save_qr;
         Button btnSaveQr = (Button)rootView.findViewById(id);
         if (btnSaveQr == null) {
            break missingId;
         }
         id = R.id.btn_save;
         Button btnSave = (Button)rootView.findViewById(id);
         if (btnSave == null) {
            break missingId;
         }
         // The root is cast to LinearLayout, so binding a view whose root is another type throws
         // ClassCastException.
         return new QrCodeStyleBinding((LinearLayout)rootView, actionBar, tabLayout, viewPager, btnSaveQr, btnSave);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static QrCodeStyleBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static QrCodeStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated with attach set to false so the returned view is the layout root, not the parent;
      // the parent, if given, still supplies layout parameters.
      View root = inflater.inflate(R.layout.qr_code_style, parent, false);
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
