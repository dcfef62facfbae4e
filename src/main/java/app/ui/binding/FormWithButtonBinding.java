/*
 * Holds typed references to the children of one inflated form layout: a nested toolbar binding,
 * three text inputs, a submit button, six text views, a divider and three separators. inflate
 * turns a layout resource into a view tree and hands its root to bind. bind finds each required
 * child by id under that root and passes them all to the constructor. If a child is absent, bind
 * stops with a NullPointerException instead of building an instance, so every field of a returned
 * binding is set. getRoot gives callers the root ConstraintLayout to place on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class FormWithButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a binding built from the included toolbar view rather than the raw view, so the
   * toolbar's own children are reached through it.
   */
  @NonNull
  public final ToolbarBinding actionBar;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final View separatorMiddle;

  @NonNull
  public final View separatorBottom;

  public FormWithButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding actionBar,
      @NonNull View divider, @NonNull MaterialButton submitButton, @NonNull EditText nameInput,
      @NonNull EditText emailInput, @NonNull EditText phoneInput, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView labelText, @NonNull TextView hintText,
      @NonNull TextView errorText, @NonNull View separatorTop, @NonNull View separatorMiddle,
      @NonNull View separatorBottom) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.divider = divider;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.separatorTop = separatorTop;
    this.separatorMiddle = separatorMiddle;
    this.separatorBottom = separatorBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the returned root is detached and gets no layout
   * params from a container.
   */
  @NonNull
  public static FormWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root, but
    // attachToRoot is false. With true it would return the parent instead of the inflated root,
    // and bind would then search the wrong view.
    View root = inflater.inflate(2131427439, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation. When attachToParent is true, parent must be
      // non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormWithButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and fall through to the
    // throw, with id still holding the id that failed. For example, if the fourth lookup
    // (nameInput) returns null, id keeps that lookup's value and its name goes into the message.
    missingId: {
      id = R.id.action_bar;
      // View.findViewById also matches rootView itself as well as its descendants. A match
      // elsewhere in the tree returns the first view found with that id.
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The toolbar binding is created as soon as its view is found, before the divider and the
      // later lookups run.
      ToolbarBinding binding_actionBar = ToolbarBinding.bind(actionBar);

      id = 2131230819;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131230843;
      MaterialButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131230997;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = 2131231003;
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131231009;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131231570;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231571;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131231577;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131231605;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131231637;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131231730;
      View separatorTop = rootView.findViewById(id);
      if (separatorTop == null) {
        break missingId;
      }

      id = 2131231731;
      View separatorMiddle = rootView.findViewById(id);
      if (separatorMiddle == null) {
        break missingId;
      }

      id = 2131231732;
      View separatorBottom = rootView.findViewById(id);
      if (separatorBottom == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FormWithButtonBinding((ConstraintLayout) rootView, binding_actionBar, divider,
          submitButton, nameInput, emailInput, phoneInput, titleText, subtitleText, labelText,
          hintText, errorText, separatorTop, separatorMiddle, separatorBottom);
    }
    // Turns the numeric id into its package:type/entry name for the message. getResourceName
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
