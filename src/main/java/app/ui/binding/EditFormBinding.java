/*
 * Inflates or binds an edit form layout and holds the root plus nineteen child views in final
 * fields. These are a toolbar, three buttons, spacer and divider views, two text inputs, four
 * constraint Groups, two included rows and three text views. bind checks each required ID in the
 * same order as the constructor's parameters, nesting one if per lookup, so the first absent view
 * ends the search and is reported by name. The toolbar and the two rows are wrapped in nested
 * bindings built from the views found for them.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class EditFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ActionBarBinding toolbar;
    /**
     * Held as a plain View, so bind accepts any view type under this ID; spacer and spacerBottom
     * below are typed the same way.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final View spacer;
    @NonNull
    public final View spacerBottom;
    /**
     * findViewById returns a generic type that is cast at the assignment in bind, so a
     * non-MaterialButton under this ID fails with ClassCastException rather than with the
     * missing-view message; the other two buttons work the same way.
     */
    @NonNull
    public final MaterialButton buttonConfirm;
    @NonNull
    public final TextView textHint;
    @NonNull
    public final MaterialButton buttonBack;
    @NonNull
    public final MaterialButton buttonNext;
    @NonNull
    public final View dividerLower;
    /**
     * These two text inputs are EditText, so their contents come from getText, which returns an
     * Editable that changes as the user types.
     */
    @NonNull
    public final EditText editName;
    @NonNull
    public final EditText editAddress;
    /**
     * ConstraintLayout Groups; visibility or elevation set on a Group is applied to each view it
     * references, so the four groups switch sets of form views together.
     */
    @NonNull
    public final Group groupA;
    @NonNull
    public final Group groupB;
    @NonNull
    public final Group groupC;
    @NonNull
    public final Group groupD;
    /**
     * Two separate IncludeRowBinding instances of the same type, each given a different row view
     * to bind from.
     */
    @NonNull
    public final IncludeRowBinding rowOne;
    @NonNull
    public final IncludeRowBinding rowTwo;
    @NonNull
    public final TextView textError;
    @NonNull
    public final TextView textFooter;

    /**
     * Stores references as given, with no checks; the non-null guarantees come from bind, which
     * calls this only after every lookup succeeded.
     */
    public EditFormBinding(@NonNull ConstraintLayout root,
            @NonNull ActionBarBinding toolbar,
            @NonNull View divider,
            @NonNull View spacer,
            @NonNull View spacerBottom,
            @NonNull MaterialButton buttonConfirm,
            @NonNull TextView textHint,
            @NonNull MaterialButton buttonBack,
            @NonNull MaterialButton buttonNext,
            @NonNull View dividerLower,
            @NonNull EditText editName,
            @NonNull EditText editAddress,
            @NonNull Group groupA,
            @NonNull Group groupB,
            @NonNull Group groupC,
            @NonNull Group groupD,
            @NonNull IncludeRowBinding rowOne,
            @NonNull IncludeRowBinding rowTwo,
            @NonNull TextView textError,
            @NonNull TextView textFooter) {
        this.root = root;
        this.toolbar = toolbar;
        this.divider = divider;
        this.spacer = spacer;
        this.spacerBottom = spacerBottom;
        this.buttonConfirm = buttonConfirm;
        this.textHint = textHint;
        this.buttonBack = buttonBack;
        this.buttonNext = buttonNext;
        this.dividerLower = dividerLower;
        this.editName = editName;
        this.editAddress = editAddress;
        this.groupA = groupA;
        this.groupB = groupB;
        this.groupC = groupC;
        this.groupD = groupD;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.textError = textError;
        this.textFooter = textFooter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params; the caller must add the returned
        // root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; passing true here would make the inflater return
        // the parent, and bind would then receive the wrong view.
        View root = inflater.inflate(2131427419, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup; e.g. if edit_name is found and edit_address is not,
        // id holds the edit_address ID when control leaves this block, and that name goes into the
        // exception.
        missingId: {
            id = R.id.action_bar;
            View action_bar = rootView.findViewById(R.id.action_bar);
            if (action_bar != null) {
                // The toolbar is bound before any other lookup, so any exception from
                // ActionBarBinding.bind propagates first.
                ActionBarBinding toolbar = ActionBarBinding.bind(action_bar);
                id = 2131230820;
                View divider = rootView.findViewById(2131230820);
                if (divider != null) {
                    id = 2131230822;
                    View spacer = rootView.findViewById(2131230822);
                    if (spacer != null) {
                        id = 2131230823;
                        View spacer_bottom = rootView.findViewById(2131230823);
                        if (spacer_bottom != null) {
                            id = 2131230839;
                            MaterialButton button_confirm = rootView.findViewById(2131230839);
                            if (button_confirm != null) {
                                id = 2131230852;
                                TextView text_hint = rootView.findViewById(2131230852);
                                if (text_hint != null) {
                                    id = 2131230861;
                                    MaterialButton button_back = rootView.findViewById(2131230861);
                                    if (button_back != null) {
                                        id = 2131230870;
                                        MaterialButton button_next = rootView.findViewById(2131230870);
                                        if (button_next != null) {
                                            id = 2131230916;
                                            View divider_lower = rootView.findViewById(2131230916);
                                            if (divider_lower != null) {
                                                id = 2131231003;
                                                EditText edit_name = rootView.findViewById(2131231003);
                                                if (edit_name != null) {
                                                    id = 2131231020;
                                                    EditText edit_address = rootView.findViewById(2131231020);
                                                    if (edit_address != null) {
                                                        id = 2131231065;
                                                        // The four Group lookups rely on the same generic
                                                        // cast, so a non-Group view under one of these IDs
                                                        // fails at the assignment rather than at the null
                                                        // check.
                                                        Group group_a = rootView.findViewById(2131231065);
                                                        if (group_a != null) {
                                                            id = 2131231067;
                                                            Group group_b = rootView.findViewById(2131231067);
                                                            if (group_b != null) {
                                                                id = 2131231074;
                                                                Group group_c = rootView.findViewById(2131231074);
                                                                if (group_c != null) {
                                                                    id = 2131231075;
                                                                    Group group_d = rootView.findViewById(2131231075);
                                                                    if (group_d != null) {
                                                                        id = 2131231163;
                                                                        View row_one = rootView.findViewById(2131231163);
                                                                        if (row_one != null) {
                                                                            // Bound as soon as its view is found and before
                                                                            // row_two is sought, so a failure inside this nested
                                                                            // bind surfaces before a missing second row can be
                                                                            // reported.
                                                                            IncludeRowBinding rowOne = IncludeRowBinding.bind(row_one);
                                                                            id = 2131231278;
                                                                            View row_two = rootView.findViewById(2131231278);
                                                                            if (row_two != null) {
                                                                                IncludeRowBinding rowTwo = IncludeRowBinding.bind(row_two);
                                                                                id = 2131231638;
                                                                                TextView text_error = rootView.findViewById(2131231638);
                                                                                if (text_error != null) {
                                                                                    id = 2131231658;
                                                                                    TextView text_footer = rootView.findViewById(2131231658);
                                                                                    if (text_footer != null) {
                                                                                        // Arguments follow the constructor's parameter
                                                                                        // order, and the lookups ran in that same order, so
                                                                                        // the view reported missing is always the earliest
                                                                                        // absent field.
                                                                                        return new EditFormBinding(
                                                                                                (ConstraintLayout) rootView,
                                                                                                toolbar,
                                                                                                divider,
                                                                                                spacer,
                                                                                                spacer_bottom,
                                                                                                button_confirm,
                                                                                                text_hint,
                                                                                                button_back,
                                                                                                button_next,
                                                                                                divider_lower,
                                                                                                edit_name,
                                                                                                edit_address,
                                                                                                group_a,
                                                                                                group_b,
                                                                                                group_c,
                                                                                                group_d,
                                                                                                rowOne,
                                                                                                rowTwo,
                                                                                                text_error,
                                                                                                text_footer);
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
        // Reached only by falling out of the labeled block after a null lookup; id still holds the
        // ID of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
