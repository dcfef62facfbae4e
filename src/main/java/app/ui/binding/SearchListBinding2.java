/*
 * Binds a ConstraintLayout-rooted layout holding a toolbar sub-binding, an EditText, a
 * RecyclerView, an ImageView, a Group and a Layer helper, a RelativeLayout and three TextViews.
 * inflate hands the new root to bind, which checks ten ids in a fixed order and constructs the
 * binding only when every one is found. The first null result ends the chain with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class SearchListBinding2 implements ViewBinding {
   @NonNull
   public final ToolbarBinding actionBar;

   @NonNull
   public final Group group;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final TextView labelTextView;

   /**
    * A ConstraintLayout Layer helper, which is itself a View subclass; bind casts the view under
    * its id to Layer.
    */
   @NonNull
   public final Layer layer;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final EditText searchInput;

   /**
    * Typed as RelativeLayout, so bind needs exactly that class or a subclass under its id.
    */
   @NonNull
   public final RelativeLayout titleLayout;

   @NonNull
   public final TextView titleLeftTextView;

   @NonNull
   public final TextView titleRightTextView;

   /**
    * Three TextView parameters, titleLeftTextView, titleRightTextView and labelTextView, are told
    * apart only by position, and their positions here do not follow the field declaration order;
    * swapping two still compiles. Nothing checks for null.
    */
   public SearchListBinding2(
      @NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding actionBar,
      @NonNull TextView titleLeftTextView,
      @NonNull EditText searchInput,
      @NonNull Group group,
      @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView,
      @NonNull Layer layer,
      @NonNull RelativeLayout titleLayout,
      @NonNull TextView titleRightTextView,
      @NonNull TextView labelTextView
   ) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.titleLeftTextView = titleLeftTextView;
      this.searchInput = searchInput;
      this.group = group;
      this.imageView = imageView;
      this.recyclerView = recyclerView;
      this.layer = layer;
      this.titleLayout = titleLayout;
      this.titleRightTextView = titleRightTextView;
      this.labelTextView = labelTextView;
   }

   @NonNull
   public static SearchListBinding2 bind(@NonNull View rootView) {
      // id is updated before every lookup, so a failure at any depth leaves the failing id in
      // place for the exception.
      int id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar != null) {
         ToolbarBinding toolbarBinding = ToolbarBinding.bind(actionBar);
         id = 2131230853;
         TextView titleLeftTextView = (TextView)rootView.findViewById(id);
         if (titleLeftTextView != null) {
            // The EditText and RecyclerView ids here match those SearchBinding2 binds as
            // searchInput and resultsList; each lookup only searches inside rootView, so the
            // layouts do not clash.
            id = 2131231012;
            EditText searchInput = (EditText)rootView.findViewById(id);
            if (searchInput != null) {
               id = 2131231063;
               Group group = (Group)rootView.findViewById(id);
               if (group != null) {
                  id = 2131231134;
                  ImageView imageView = (ImageView)rootView.findViewById(id);
                  if (imageView != null) {
                     id = 2131231321;
                     RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
                     if (recyclerView != null) {
                        id = 2131231338;
                        // The Layer cast throws ClassCastException if another widget type occupies
                        // this id.
                        Layer layer = (Layer)rootView.findViewById(id);
                        if (layer != null) {
                           id = 2131231560;
                           RelativeLayout titleLayout = (RelativeLayout)rootView.findViewById(id);
                           if (titleLayout != null) {
                              id = 2131231649;
                              TextView titleRightTextView = (TextView)rootView.findViewById(id);
                              if (titleRightTextView != null) {
                                 id = 2131231690;
                                 TextView labelTextView = (TextView)rootView.findViewById(id);
                                 if (labelTextView != null) {
                                    // Reached only when all ten lookups returned non-null; the
                                    // root cast needs the passed view to be a ConstraintLayout
                                    // itself.
                                    return new SearchListBinding2(
                                       (ConstraintLayout)rootView,
                                       toolbarBinding,
                                       titleLeftTextView,
                                       searchInput,
                                       group,
                                       imageView,
                                       recyclerView,
                                       layer,
                                       titleLayout,
                                       titleRightTextView,
                                       labelTextView
                                    );
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Only reached from a failed lookup; getResourceName names the id that failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Not attached by the inflater, so inflate returns the layout root; addView needs a non-null
      // parent when attachToParent is true.
      View root = inflater.inflate(2131427395, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
