/*
 * Binds the date_picker layout: a CheckBox cbPermanent, a DateWheelPicker from app.dialog, a plain
 * View viewMask, and cancel and confirm MaterialButtons under a LinearLayout root. inflate creates
 * the tree, and bind resolves the five views in field order, returning a holder only when every
 * one exists. The view with the datePicker ID must be a DateWheelPicker or a subclass for the
 * typed lookup to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.dialog.DateWheelPicker;
import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class DatePickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox cbPermanent;

    @NonNull
    public final DateWheelPicker datePicker;

    /**
     * viewMask is kept only as View, so any widget type with that ID satisfies bind, and callers
     * get no narrower type.
     */
    @NonNull
    public final View viewMask;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnConfirm;

    public DatePickerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbPermanent, @NonNull DateWheelPicker datePicker, @NonNull View viewMask, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm) {
        this.rootView = rootView;
        this.cbPermanent = cbPermanent;
        this.datePicker = datePicker;
        this.viewMask = viewMask;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DatePickerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cbPermanent;
            CheckBox cbPermanent = rootView.findViewById(id);
            if (cbPermanent == null) {
                break missingId;
            }
            id = R.id.datePicker;
            DateWheelPicker datePicker = rootView.findViewById(id);
            if (datePicker == null) {
                break missingId;
            }
            id = R.id.viewMask;
            View viewMask = rootView.findViewById(id);
            if (viewMask == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            MaterialButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            MaterialButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }
            // Reached only after all five lookups return non-null views, so this path never passes
            // null to the constructor; the root cast is the last step that can fail.
            return new DatePickerBinding((LinearLayout) rootView, cbPermanent, datePicker, viewMask, btnCancel, btnConfirm);
        }
        // The message carries the resource name of the first missing view, for example btnCancel's
        // when the first three were found, which points straight at the layout entry to check.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
