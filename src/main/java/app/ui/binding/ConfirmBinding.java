/*
 * Binds the confirm layout, a ConstraintLayout holding a message TextView and two MaterialButtons,
 * into one object with final fields. inflate builds the tree and calls bind. bind looks up tvMsg,
 * btnLeft and btnRight in that order and returns the holder only when all three are found. getRoot
 * returns the ConstraintLayout itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class ConfirmBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final MaterialButton btnLeft;

    @NonNull
    public final MaterialButton btnRight;

    public ConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMsg, @NonNull MaterialButton btnLeft, @NonNull MaterialButton btnRight) {
        this.rootView = rootView;
        this.tvMsg = tvMsg;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null and the break fires
        // it still holds that view's ID. For example, if btnLeft is absent, tvMsg was found, the
        // message reports btnLeft, and btnRight is never searched.
        int id;
        missingId: {
            id = R.id.tvMsg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }
            id = R.id.btnLeft;
            MaterialButton btnLeft = rootView.findViewById(id);
            if (btnLeft == null) {
                break missingId;
            }
            id = R.id.btnRight;
            MaterialButton btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }
            return new ConfirmBinding((ConstraintLayout) rootView, tvMsg, btnLeft, btnRight);
        }
        // Reached only through a break; just the first missing view is named, so with two views
        // missing the error lists only the earlier one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
