/*
 * Inflates the guide screen and keeps typed references to its action bar include and the indicator
 * text views one, two, three and done. It also holds a progress bar, a ViewPager2 and the skip and
 * next material buttons. inflate always ends in bind, which finds these nine children in field
 * order and hands them to the constructor; if any is absent it throws a NullPointerException
 * naming the first missing ID. The fields are final and set once, so a GuideBinding belongs to the
 * one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class GuideBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final TextView indicatorOne;

   @NonNull
   public final TextView indicatorTwo;

   @NonNull
   public final TextView indicatorThree;

   @NonNull
   public final TextView indicatorDone;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final ViewPager2 viewPager;

   @NonNull
   public final MaterialButton btnSkip;

   @NonNull
   public final MaterialButton btnNext;

   public GuideBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull TextView indicatorOne, @NonNull TextView indicatorTwo, @NonNull TextView indicatorThree, @NonNull TextView indicatorDone, @NonNull ProgressBar progressBar, @NonNull ViewPager2 viewPager, @NonNull MaterialButton btnSkip, @NonNull MaterialButton btnNext) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.indicatorOne = indicatorOne;
      this.indicatorTwo = indicatorTwo;
      this.indicatorThree = indicatorThree;
      this.indicatorDone = indicatorDone;
      this.progressBar = progressBar;
      this.viewPager = viewPager;
      this.btnSkip = btnSkip;
      this.btnNext = btnNext;
   }

   @NonNull
   public static GuideBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run from action_bar through btn_next, and each null check breaks out with id
      // unchanged. A layout lacking both indicator_three and view_pager therefore reports
      // indicator_three.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // The action bar view is wrapped in its own binding right away, before indicator_one is
         // looked up.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.indicator_one;
         TextView indicatorOne = (TextView)rootView.findViewById(id);
         if (indicatorOne == null) {
            break missingId;
         }
         id = R.id.indicator_two;
         TextView indicatorTwo = (TextView)rootView.findViewById(id);
         if (indicatorTwo == null) {
            break missingId;
         }
         id = R.id.indicator_three;
         TextView indicatorThree = (TextView)rootView.findViewById(id);
         if (indicatorThree == null) {
            break missingId;
         }
         id = R.id.indicator_done;
         TextView indicatorDone = (TextView)rootView.findViewById(id);
         if (indicatorDone == null) {
            break missingId;
         }
         id = R.id.progress_bar;
         ProgressBar progressBar = (ProgressBar)rootView.findViewById(id);
         if (progressBar == null) {
            break missingId;
         }
         id = R.id.view_pager;
         // The cast expects a ViewPager2; a view of another class under view_pager throws
         // ClassCastException here instead of the missing-ID error.
         ViewPager2 viewPager = (ViewPager2)rootView.findViewById(id);
         if (viewPager == null) {
            break missingId;
         }
         id = R.id.btn_skip;
         // btn_skip and btn_next are cast to MaterialButton, so a plain Button under those IDs
         // throws ClassCastException.
         MaterialButton btnSkip = (MaterialButton)rootView.findViewById(id);
         if (btnSkip == null) {
            break missingId;
         }
         id = R.id.btn_next;
         MaterialButton btnNext = (MaterialButton)rootView.findViewById(id);
         if (btnNext == null) {
            break missingId;
         }
         return new GuideBinding((LinearLayout)rootView, actionBar, indicatorOne, indicatorTwo, indicatorThree, indicatorDone, progressBar, viewPager, btnSkip, btnNext);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is applied by hand below so that bind always receives the inflated root.
      // true requires a non-null parent, since addView is called on it.
      View root = inflater.inflate(R.layout.guide, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      // Returns the top LinearLayout cast in bind.
      return this.rootView;
   }
}
