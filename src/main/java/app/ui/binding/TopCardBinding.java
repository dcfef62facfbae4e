/*
 * Binds the top_card layout's four CheckedTextView tabs and its LinearLayout root, so callers can
 * read or set each tab's checked state directly. Inflation goes through the same bind step, which
 * requires all four tabs and stops at the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class TopCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckedTextView tab1;

    @NonNull
    public final CheckedTextView tab2;

    @NonNull
    public final CheckedTextView tab3;

    @NonNull
    public final CheckedTextView tab4;

    public TopCardBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView tab1, @NonNull CheckedTextView tab2, @NonNull CheckedTextView tab3, @NonNull CheckedTextView tab4) {
        this.rootView = rootView;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tab4 = tab4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true is honoured by addView after inflation, so a null parent then
        // throws; false leaves the root detached.
        View root = inflater.inflate(R.layout.top_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopCardBinding bind(@NonNull View rootView) {
        int id;
        // Tabs are looked up from tab1 to tab4 and id tracks the current one, so a layout missing
        // tab3 and tab4 reports tab3 in the message.
        missingId: {
            id = R.id.tab1;
            CheckedTextView tab1 = rootView.findViewById(id);
            if (tab1 == null) break missingId;
            id = R.id.tab2;
            CheckedTextView tab2 = rootView.findViewById(id);
            if (tab2 == null) break missingId;
            id = R.id.tab3;
            CheckedTextView tab3 = rootView.findViewById(id);
            if (tab3 == null) break missingId;
            id = R.id.tab4;
            CheckedTextView tab4 = rootView.findViewById(id);
            if (tab4 == null) break missingId;
            // The root must be a LinearLayout for this cast to succeed.
            return new TopCardBinding((LinearLayout) rootView, tab1, tab2, tab3, tab4);
        }
        // Resolves the failing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
