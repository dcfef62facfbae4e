/*
 * Inflates or binds the largest layout here, collecting a toolbar binding and twenty-four other
 * views under a ConstraintLayout root. Those views are three buttons, two images, two lists, a
 * nested scroll container, two spacers, a divider, a Group, an overlay and eleven text views. bind
 * walks the IDs in the constructor's order with one nested check per view, so construction happens
 * only at the innermost level, after every lookup has succeeded. A missing view ends the walk, and
 * the thrown message names that view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Nested binding built by ActionBarBinding.bind from the view under the action_bar ID, the
     * first lookup bind makes.
     */
    @NonNull
    public final ActionBarBinding toolbar;
    /**
     * Plain View, so any widget type under this ID passes the lookup.
     */
    @NonNull
    public final View divider;
    /**
     * The three MaterialButtons are cast from findViewById at their assignments in bind, so a
     * different widget type under one of these IDs throws ClassCastException rather than the
     * missing-view message.
     */
    @NonNull
    public final MaterialButton buttonSave;
    @NonNull
    public final MaterialButton buttonCancel;
    @NonNull
    public final MaterialButton buttonDelete;
    /**
     * A ConstraintLayout Group; visibility set on it is applied to every view it references in the
     * layout.
     */
    @NonNull
    public final Group group;
    /**
     * Typed ImageView, so any ImageView subclass under these IDs passes the cast in bind.
     */
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final ImageView imageLogo;
    /**
     * Two separate RecyclerViews; neither gets an adapter or layout manager from this class, and
     * each needs both before it shows rows.
     */
    @NonNull
    public final RecyclerView listPrimary;
    @NonNull
    public final RecyclerView listSecondary;
    /**
     * NestedScrollView allows only one direct child; views inside it are still found through
     * rootView, because findViewById searches every descendant.
     */
    @NonNull
    public final NestedScrollView scrollContent;
    /**
     * Plain Views with no type requirement, used only by reference here.
     */
    @NonNull
    public final View spacerTop;
    /**
     * Uses the same resource ID as ListScreenBinding's spacer; lookups are scoped to the tree
     * searched, so the two bindings do not clash.
     */
    @NonNull
    public final View spacerBottom;
    /**
     * Eleven TextViews follow; the binding only stores references to them, so their text is
     * whatever the layout or later code sets.
     */
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textHint;
    @NonNull
    public final TextView textValue;
    @NonNull
    public final TextView textLabel;
    @NonNull
    public final TextView textStatus;
    @NonNull
    public final TextView textDate;
    @NonNull
    public final TextView textTime;
    @NonNull
    public final TextView textCount;
    @NonNull
    public final TextView textFooter;
    @NonNull
    public final TextView textError;
    /**
     * Held as a plain View and looked up last, so it is the final check before construction.
     */
    @NonNull
    public final View overlay;

    /**
     * Stores the twenty-six arguments unchanged; bind reaches this call only when none of them is
     * null.
     */
    public MainScreenBinding(@NonNull ConstraintLayout root,
            @NonNull ActionBarBinding toolbar,
            @NonNull View divider,
            @NonNull MaterialButton buttonSave,
            @NonNull MaterialButton buttonCancel,
            @NonNull MaterialButton buttonDelete,
            @NonNull Group group,
            @NonNull ImageView imageIcon,
            @NonNull ImageView imageLogo,
            @NonNull RecyclerView listPrimary,
            @NonNull RecyclerView listSecondary,
            @NonNull NestedScrollView scrollContent,
            @NonNull View spacerTop,
            @NonNull View spacerBottom,
            @NonNull TextView textTitle,
            @NonNull TextView textSubtitle,
            @NonNull TextView textHint,
            @NonNull TextView textValue,
            @NonNull TextView textLabel,
            @NonNull TextView textStatus,
            @NonNull TextView textDate,
            @NonNull TextView textTime,
            @NonNull TextView textCount,
            @NonNull TextView textFooter,
            @NonNull TextView textError,
            @NonNull View overlay) {
        this.root = root;
        this.toolbar = toolbar;
        this.divider = divider;
        this.buttonSave = buttonSave;
        this.buttonCancel = buttonCancel;
        this.buttonDelete = buttonDelete;
        this.group = group;
        this.imageIcon = imageIcon;
        this.imageLogo = imageLogo;
        this.listPrimary = listPrimary;
        this.listSecondary = listSecondary;
        this.scrollContent = scrollContent;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textHint = textHint;
        this.textValue = textValue;
        this.textLabel = textLabel;
        this.textStatus = textStatus;
        this.textDate = textDate;
        this.textTime = textTime;
        this.textCount = textCount;
        this.textFooter = textFooter;
        this.textError = textError;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params; the caller must place the returned
        // root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params; passing true here would return the
        // parent and hand bind the wrong view.
        View root = inflater.inflate(2131427393, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view being sought; e.g. with everything up to text_count present but
        // text_footer absent, id holds the text_footer ID when control leaves this block.
        missingId: {
            id = R.id.action_bar;
            View action_bar = rootView.findViewById(R.id.action_bar);
            if (action_bar != null) {
                // The toolbar is bound before any other lookup, so any exception from
                // ActionBarBinding.bind propagates ahead of a missing divider or button.
                ActionBarBinding toolbar = ActionBarBinding.bind(action_bar);
                id = 2131230813;
                View divider = rootView.findViewById(2131230813);
                if (divider != null) {
                    id = 2131230840;
                    // The generic findViewById result is cast at this assignment, so a wrong
                    // widget type fails here instead of reaching the null check.
                    MaterialButton button_save = rootView.findViewById(2131230840);
                    if (button_save != null) {
                        id = 2131230849;
                        MaterialButton button_cancel = rootView.findViewById(2131230849);
                        if (button_cancel != null) {
                            id = 2131230868;
                            MaterialButton button_delete = rootView.findViewById(2131230868);
                            if (button_delete != null) {
                                id = 2131231059;
                                Group group = rootView.findViewById(2131231059);
                                if (group != null) {
                                    id = 2131231123;
                                    ImageView image_icon = rootView.findViewById(2131231123);
                                    if (image_icon != null) {
                                        id = 2131231128;
                                        ImageView image_logo = rootView.findViewById(2131231128);
                                        if (image_logo != null) {
                                            id = 2131231307;
                                            RecyclerView list_primary = rootView.findViewById(2131231307);
                                            if (list_primary != null) {
                                                id = 2131231318;
                                                RecyclerView list_secondary = rootView.findViewById(2131231318);
                                                if (list_secondary != null) {
                                                    id = 2131231334;
                                                    // findViewById searches all descendants of rootView,
                                                    // so this lookup and the later ones succeed
                                                    // whichever container in the tree holds the view.
                                                    NestedScrollView scroll_content = rootView.findViewById(2131231334);
                                                    if (scroll_content != null) {
                                                        id = 2131231446;
                                                        View spacer_top = rootView.findViewById(2131231446);
                                                        if (spacer_top != null) {
                                                            id = 2131231453;
                                                            // This lookup uses the same numeric ID that
                                                            // ListScreenBinding uses for its spacer.
                                                            View spacer_bottom = rootView.findViewById(2131231453);
                                                            if (spacer_bottom != null) {
                                                                id = 2131231487;
                                                                TextView text_title = rootView.findViewById(2131231487);
                                                                if (text_title != null) {
                                                                    id = 2131231575;
                                                                    TextView text_subtitle = rootView.findViewById(2131231575);
                                                                    if (text_subtitle != null) {
                                                                        id = 2131231595;
                                                                        TextView text_hint = rootView.findViewById(2131231595);
                                                                        if (text_hint != null) {
                                                                            id = 2131231619;
                                                                            TextView text_value = rootView.findViewById(2131231619);
                                                                            if (text_value != null) {
                                                                                id = 2131231637;
                                                                                TextView text_label = rootView.findViewById(2131231637);
                                                                                if (text_label != null) {
                                                                                    id = 2131231652;
                                                                                    TextView text_status = rootView.findViewById(2131231652);
                                                                                    if (text_status != null) {
                                                                                        id = 2131231668;
                                                                                        TextView text_date = rootView.findViewById(2131231668);
                                                                                        if (text_date != null) {
                                                                                            id = 2131231677;
                                                                                            TextView text_time = rootView.findViewById(2131231677);
                                                                                            if (text_time != null) {
                                                                                                id = 2131231705;
                                                                                                TextView text_count = rootView.findViewById(2131231705);
                                                                                                if (text_count != null) {
                                                                                                    id = 2131231713;
                                                                                                    TextView text_footer = rootView.findViewById(2131231713);
                                                                                                    if (text_footer != null) {
                                                                                                        id = 2131231714;
                                                                                                        TextView text_error = rootView.findViewById(2131231714);
                                                                                                        if (text_error != null) {
                                                                                                            id = 2131231768;
                                                                                                            View overlay = rootView.findViewById(2131231768);
                                                                                                            if (overlay != null) {
                                                                                                                // The root is cast to ConstraintLayout only after
                                                                                                                // all twenty-five lookups succeeded, so a wrong root
                                                                                                                // type surfaces as ClassCastException.
                                                                                                                return new MainScreenBinding(
                                                                                                                        (ConstraintLayout) rootView,
                                                                                                                        toolbar,
                                                                                                                        divider,
                                                                                                                        button_save,
                                                                                                                        button_cancel,
                                                                                                                        button_delete,
                                                                                                                        group,
                                                                                                                        image_icon,
                                                                                                                        image_logo,
                                                                                                                        list_primary,
                                                                                                                        list_secondary,
                                                                                                                        scroll_content,
                                                                                                                        spacer_top,
                                                                                                                        spacer_bottom,
                                                                                                                        text_title,
                                                                                                                        text_subtitle,
                                                                                                                        text_hint,
                                                                                                                        text_value,
                                                                                                                        text_label,
                                                                                                                        text_status,
                                                                                                                        text_date,
                                                                                                                        text_time,
                                                                                                                        text_count,
                                                                                                                        text_footer,
                                                                                                                        text_error,
                                                                                                                        overlay);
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
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
