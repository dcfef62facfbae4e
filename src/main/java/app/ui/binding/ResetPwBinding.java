/*
 * Wraps the reset_pw layout, holding etCode, btnSendCode, etNewPw and btnSubmit. bind resolves
 * them in that order and stops at the first absent view, throwing a NullPointerException that
 * carries that view's resource name. On success it builds the binding around the root cast to
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class ResetPwBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final MaterialButton btnSendCode;

    @NonNull
    public final EditText etNewPw;

    @NonNull
    public final MaterialButton btnSubmit;

    public ResetPwBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode, @NonNull MaterialButton btnSendCode, @NonNull EditText etNewPw, @NonNull MaterialButton btnSubmit) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.btnSendCode = btnSendCode;
        this.etNewPw = etNewPw;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root given at construction, the view a caller shows or adds.
        return rootView;
    }

    @NonNull
    public static ResetPwBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root comes back detached and without parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResetPwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters here; attaching happens below so that bind
        // receives this layout's own root.
        View root = inflater.inflate(R.layout.reset_pw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResetPwBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup; it is what names the failing view if the block is
        // left by a break.
        int id;
        missingId: {
            id = R.id.etCode;
            EditText etCode = rootView.findViewById(id);
            if (etCode == null) {
                break missingId;
            }
            id = R.id.btnSendCode;
            MaterialButton btnSendCode = rootView.findViewById(id);
            if (btnSendCode == null) {
                break missingId;
            }
            id = R.id.etNewPw;
            EditText etNewPw = rootView.findViewById(id);
            if (etNewPw == null) {
                break missingId;
            }
            id = R.id.btnSubmit;
            MaterialButton btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }
            return new ResetPwBinding((LinearLayout) rootView, etCode, btnSendCode, etNewPw, btnSubmit);
        }
        // Reached only by a break, so id is always the ID of the first view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
