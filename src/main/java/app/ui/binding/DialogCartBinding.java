/*
 * Binds the dialog_cart layout: a RecyclerView rvCart and a sub-tree under layoutBottom that is
 * wrapped in its own LayoutCartBottomBinding. inflate builds the tree and calls bind. bind finds
 * the list, then finds the sub-tree's root view and passes it to LayoutCartBottomBinding.bind
 * before constructing this holder. Callers reach the sub-tree's views through layoutBottom rather
 * than through fields here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class DialogCartBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvCart;

    /**
     * A nested binding rather than a raw view; its own fields give typed access to views inside
     * the layoutBottom sub-tree.
     */
    @NonNull
    public final LayoutCartBottomBinding layoutBottom;

    public DialogCartBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCart, @NonNull LayoutCartBottomBinding layoutBottom) {
        this.rootView = rootView;
        this.rvCart = rvCart;
        this.layoutBottom = layoutBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCartBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvCart;
            RecyclerView rvCart = rootView.findViewById(id);
            if (rvCart == null) {
                break missingId;
            }
            id = R.id.layoutBottom;
            View layoutBottomView = rootView.findViewById(id);
            if (layoutBottomView == null) {
                break missingId;
            }
            // Runs only after the layoutBottom view is known to exist. Any failure inside
            // LayoutCartBottomBinding.bind propagates from that call, outside this method's
            // missing-view message.
            LayoutCartBottomBinding layoutBottom = LayoutCartBottomBinding.bind(layoutBottomView);
            return new DialogCartBinding((LinearLayout) rootView, rvCart, layoutBottom);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
