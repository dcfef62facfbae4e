/*
 * Collects typed references to the child views of one layout whose root is a ConstraintLayout: a
 * toolbar sub-binding, four MaterialButtons, three constraint Groups, an ImageView, a
 * RecyclerView, two plain Views and nine TextViews. The inflate overloads inflate the layout
 * resource and pass its root to bind. bind finds every child by id in a fixed order and constructs
 * the binding only when all of them exist. The first lookup that returns null ends the chain with
 * a NullPointerException naming that id. The fields are final and set once, so a binding keeps the
 * views that were present when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class ButtonPanelBinding implements ViewBinding {
   /**
    * A nested binding, not a view: bind finds the toolbar view under R.id.action_bar and wraps it
    * with ToolbarBinding.bind, and the raw toolbar view is not stored in any field of this class.
    */
   @NonNull
   public final ToolbarBinding actionBar;

   @NonNull
   public final MaterialButton closeButton;

   @NonNull
   public final TextView codeView;

   @NonNull
   public final TextView countView;

   @NonNull
   public final TextView dateView;

   /**
    * Typed as plain View, so bind applies no cast and accepts any widget under this id; headerView
    * is handled the same way.
    */
   @NonNull
   public final View dividerView;

   /**
    * groupA, groupB and groupC are ConstraintLayout Group helpers found under three different ids,
    * and bind checks them in the order A, B, C.
    */
   @NonNull
   public final Group groupA;

   @NonNull
   public final Group groupB;

   @NonNull
   public final Group groupC;

   @NonNull
   public final View headerView;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final TextView nameView;

   @NonNull
   public final TextView noteView;

   @NonNull
   public final TextView priceView;

   @NonNull
   public final MaterialButton primaryButton;

   /**
    * The very object handed to bind, cast to ConstraintLayout; getRoot returns it unchanged, and
    * after inflate with attachToParent it is also a child of that parent.
    */
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final MaterialButton secondaryButton;

   @NonNull
   public final TextView statusView;

   @NonNull
   public final TextView subjectView;

   @NonNull
   public final MaterialButton tertiaryButton;

   @NonNull
   public final TextView titleView;

   /**
    * Assigns each argument to its field without checking it; the NonNull annotations are not
    * enforced at run time, so nothing here rejects a null. Nine parameters share the TextView type
    * and four share MaterialButton, so argument position alone ties each view to its field:
    * swapping two of them still compiles and binds the wrong view. The parameter order differs
    * from the field declaration order, and the parameters named title and status fill titleView
    * and statusView.
    */
   public ButtonPanelBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding actionBar,
      @NonNull View headerView,
      @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton,
      @NonNull MaterialButton tertiaryButton,
      @NonNull MaterialButton closeButton,
      @NonNull Group groupA,
      @NonNull Group groupB,
      @NonNull Group groupC,
      @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView,
      @NonNull View dividerView,
      @NonNull TextView title,
      @NonNull TextView subjectView,
      @NonNull TextView priceView,
      @NonNull TextView dateView,
      @NonNull TextView status,
      @NonNull TextView nameView,
      @NonNull TextView countView,
      @NonNull TextView codeView,
      @NonNull TextView noteView
   ) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.headerView = headerView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.tertiaryButton = tertiaryButton;
      this.closeButton = closeButton;
      this.groupA = groupA;
      this.groupB = groupB;
      this.groupC = groupC;
      this.imageView = imageView;
      this.recyclerView = recyclerView;
      this.dividerView = dividerView;
      this.titleView = title;
      this.subjectView = subjectView;
      this.priceView = priceView;
      this.dateView = dateView;
      this.statusView = status;
      this.nameView = nameView;
      this.countView = countView;
      this.codeView = codeView;
      this.noteView = noteView;
   }

   @NonNull
   public static ButtonPanelBinding bind(@NonNull View rootView) {
      // id is reassigned just before each lookup, so whenever a lookup returns null the value left
      // in it is the one the exception below reports. For example, if the header lookup fails, id
      // still holds the header id when control falls out of the nested ifs.
      int id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar != null) {
         // The toolbar sub-binding is created as soon as its view is found, before any later id is
         // checked, so anything ToolbarBinding.bind throws surfaces ahead of a missing-view error
         // for the views after it.
         ToolbarBinding toolbarBinding = ToolbarBinding.bind(actionBar);
         id = 2131230813;
         View headerView = rootView.findViewById(id);
         if (headerView != null) {
            id = 2131230840;
            // Each typed cast assumes the view under that id is an instance of the target class or
            // a subclass; a view of another type raises ClassCastException here rather than the
            // missing-view NullPointerException.
            MaterialButton primaryButton = (MaterialButton)rootView.findViewById(id);
            if (primaryButton != null) {
               id = 2131230849;
               MaterialButton secondaryButton = (MaterialButton)rootView.findViewById(id);
               if (secondaryButton != null) {
                  id = 2131230868;
                  MaterialButton tertiaryButton = (MaterialButton)rootView.findViewById(id);
                  if (tertiaryButton != null) {
                     id = 2131230871;
                     MaterialButton closeButton = (MaterialButton)rootView.findViewById(id);
                     if (closeButton != null) {
                        id = 2131231054;
                        Group groupA = (Group)rootView.findViewById(id);
                        if (groupA != null) {
                           id = 2131231055;
                           Group groupB = (Group)rootView.findViewById(id);
                           if (groupB != null) {
                              id = 2131231058;
                              Group groupC = (Group)rootView.findViewById(id);
                              if (groupC != null) {
                                 id = 2131231123;
                                 ImageView imageView = (ImageView)rootView.findViewById(id);
                                 if (imageView != null) {
                                    id = 2131231299;
                                    // findViewById searches the subtree under rootView and returns
                                    // the first match, so this id has to identify the RecyclerView
                                    // within this layout; the same id value is used for the
                                    // RecyclerView in ChartRefreshBinding.
                                    RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
                                    if (recyclerView != null) {
                                       id = 2131231453;
                                       View dividerView = rootView.findViewById(id);
                                       if (dividerView != null) {
                                          id = 2131231497;
                                          TextView title = (TextView)rootView.findViewById(id);
                                          if (title != null) {
                                             id = 2131231575;
                                             TextView subjectView = (TextView)rootView.findViewById(id);
                                             if (subjectView != null) {
                                                id = 2131231593;
                                                TextView priceView = (TextView)rootView.findViewById(id);
                                                if (priceView != null) {
                                                   id = 2131231594;
                                                   TextView dateView = (TextView)rootView.findViewById(id);
                                                   if (dateView != null) {
                                                      id = 2131231596;
                                                      TextView status = (TextView)rootView.findViewById(id);
                                                      if (status != null) {
                                                         id = 2131231597;
                                                         TextView nameView = (TextView)rootView.findViewById(id);
                                                         if (nameView != null) {
                                                            id = 2131231666;
                                                            TextView countView = (TextView)rootView.findViewById(id);
                                                            if (countView != null) {
                                                               id = 2131231667;
                                                               TextView codeView = (TextView)rootView.findViewById(id);
                                                               if (codeView != null) {
                                                                  id = 2131231669;
                                                                  TextView noteView = (TextView)rootView.findViewById(id);
                                                                  if (noteView != null) {
                                                                     // Reached only when all 21 lookups returned
                                                                     // non-null. The root cast requires the view given to
                                                                     // bind to be a ConstraintLayout itself, not merely
                                                                     // to contain one; otherwise ClassCastException is
                                                                     // thrown here.
                                                                     return new ButtonPanelBinding(
                                                                        (ConstraintLayout)rootView,
                                                                        toolbarBinding,
                                                                        headerView,
                                                                        primaryButton,
                                                                        secondaryButton,
                                                                        tertiaryButton,
                                                                        closeButton,
                                                                        groupA,
                                                                        groupB,
                                                                        groupC,
                                                                        imageView,
                                                                        recyclerView,
                                                                        dividerView,
                                                                        title,
                                                                        subjectView,
                                                                        priceView,
                                                                        dateView,
                                                                        status,
                                                                        nameView,
                                                                        countView,
                                                                        codeView,
                                                                        noteView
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
      }

      // Reached only after some lookup returned null, because every fully successful path returns
      // above. getResourceName turns the failing id into its package:type/entry name for the
      // message, and the error is raised as a NullPointerException, so callers catching by type
      // must catch that class.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
      // Produces a detached root: no parent supplies layout parameters and nothing is attached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is always told not to attach, even when attachToParent is true: passing
      // parent still lets it build layout parameters from that parent, while attaching here would
      // make inflate return the parent instead of the layout root that bind needs.
      View root = inflater.inflate(2131427370, parent, false);
      // When attachToParent is true the caller must supply a non-null parent, because addView is
      // called on it directly.
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs after the optional addView, so if a required child is absent the exception is
      // thrown with the root already added to parent.
      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
