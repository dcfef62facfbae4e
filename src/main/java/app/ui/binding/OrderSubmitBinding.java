/*
 * Binds the order_submit layout to typed fields: a submit button, two text inputs, three included
 * layouts exposed as their own bindings, five text views and five plain views. inflate builds the
 * layout and passes it to bind, which checks all sixteen views in a fixed order. The binding is
 * built only when every lookup succeeds; otherwise a NullPointerException names the first absent
 * id.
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

public final class OrderSubmitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final EditText giftInput;

  @NonNull
  public final EditText discountInput;

  /**
   * Wraps an included layout, so its children are reached through this binding rather than
   * directly.
   */
  @NonNull
  public final GroupTextBinding projectSummary;

  @NonNull
  public final IncludeTopInfoBinding orderTotal;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View separatorLeft;

  @NonNull
  public final View separatorRight;

  @NonNull
  public final View borderLine;

  /**
   * Every argument is stored as given; bind is the path that guarantees none of them is null.
   */
  public OrderSubmitBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding actionBar,
      @NonNull MaterialButton submitButton, @NonNull EditText giftInput,
      @NonNull EditText discountInput, @NonNull GroupTextBinding projectSummary,
      @NonNull IncludeTopInfoBinding orderTotal, @NonNull TextView labelText,
      @NonNull TextView countText, @NonNull TextView priceText, @NonNull TextView totalText,
      @NonNull TextView hintText, @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull View separatorLeft, @NonNull View separatorRight, @NonNull View borderLine) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.submitButton = submitButton;
    this.giftInput = giftInput;
    this.discountInput = discountInput;
    this.projectSummary = projectSummary;
    this.orderTotal = orderTotal;
    this.labelText = labelText;
    this.countText = countText;
    this.priceText = priceText;
    this.totalText = totalText;
    this.hintText = hintText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.separatorLeft = separatorLeft;
    this.separatorRight = separatorRight;
    this.borderLine = borderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached for the caller to add.
   */
  @NonNull
  public static OrderSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent; the root is added by hand afterwards,
    // which fails on a null parent.
    View root = inflater.inflate(R.layout.order_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSubmitBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming that view, so the error
    // reports the first missing id in lookup order.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // Bound right after its lookup, before the next id is checked.
      ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);

      id = R.id.submit_button;
      MaterialButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.gift_input;
      EditText giftInput = rootView.findViewById(id);
      if (giftInput == null) {
        break missingId;
      }

      id = R.id.discount_input;
      EditText discountInput = rootView.findViewById(id);
      if (discountInput == null) {
        break missingId;
      }

      id = R.id.project_summary;
      // Looked up as a plain View and then wrapped in its binding, the same pattern used for the
      // action bar and order_total.
      View projectSummary = rootView.findViewById(id);
      if (projectSummary == null) {
        break missingId;
      }
      GroupTextBinding binding_projectSummary = GroupTextBinding.bind(projectSummary);

      id = R.id.order_total;
      View orderTotal = rootView.findViewById(id);
      if (orderTotal == null) {
        break missingId;
      }
      IncludeTopInfoBinding binding_orderTotal = IncludeTopInfoBinding.bind(orderTotal);

      id = R.id.label_text;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.separator_left;
      View separatorLeft = rootView.findViewById(id);
      if (separatorLeft == null) {
        break missingId;
      }

      id = R.id.separator_right;
      View separatorRight = rootView.findViewById(id);
      if (separatorRight == null) {
        break missingId;
      }

      id = R.id.border_line;
      View borderLine = rootView.findViewById(id);
      if (borderLine == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root must be a ConstraintLayout or the cast
      // fails.
      return new OrderSubmitBinding((ConstraintLayout) rootView, binding_actionBar, submitButton,
          giftInput, discountInput, binding_projectSummary, binding_orderTotal, labelText, countText,
          priceText, totalText, hintText, dividerTop, dividerBottom, separatorLeft, separatorRight,
          borderLine);
    }
    // getResourceName turns the remaining id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
