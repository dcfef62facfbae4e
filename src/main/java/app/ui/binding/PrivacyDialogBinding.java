/*
 * Binds the privacy_dialog layout: a policy TextView and two MaterialButtons, one to disagree and
 * one to agree, under a LinearLayout root. inflate builds the tree and calls bind. bind checks the
 * three IDs in order and either returns a fully populated binding or throws NullPointerException
 * naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class PrivacyDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView policyText;

    @NonNull
    public final MaterialButton disagreeButton;

    @NonNull
    public final MaterialButton agreeButton;

    public PrivacyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView policyText, @NonNull MaterialButton disagreeButton, @NonNull MaterialButton agreeButton) {
        this.rootView = rootView;
        this.policyText = policyText;
        this.disagreeButton = disagreeButton;
        this.agreeButton = agreeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The short form inflates detached, with no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attach stays false so root is the layout's
        // own view; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.privacy_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyDialogBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out with its ID still in id, which the message below
        // uses.
        missingId: {
            id = R.id.policyText;
            TextView policyText = rootView.findViewById(id);
            if (policyText == null) {
                break missingId;
            }
            id = R.id.disagreeButton;
            // A view with this ID that is not a MaterialButton throws ClassCastException at this
            // generic lookup instead of failing the null check.
            MaterialButton disagreeButton = rootView.findViewById(id);
            if (disagreeButton == null) {
                break missingId;
            }
            id = R.id.agreeButton;
            MaterialButton agreeButton = rootView.findViewById(id);
            if (agreeButton == null) {
                break missingId;
            }
            // All three children are present. The root cast throws ClassCastException if the
            // layout root is not a LinearLayout.
            return new PrivacyDialogBinding((LinearLayout) rootView, policyText, disagreeButton, agreeButton);
        }
        // The message names the resource entry that failed, e.g. agreeButton when only that button
        // is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
