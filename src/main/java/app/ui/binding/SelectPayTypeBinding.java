/*
 * Wraps the select_pay_type layout, exposing an ImageView used as btnClose, a SwipeRefreshLayout
 * and a RecyclerView. bind finds them in that order under the given root. It returns a binding
 * only if all three are present; otherwise it throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class SelectPayTypeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    /**
     * Only the reference is held; refresh listeners and the refreshing state are set by the code
     * using this binding.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvPayType;

    public SelectPayTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvPayType) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.refreshLayout = refreshLayout;
        this.rvPayType = rvPayType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is forced to false here and handled below, so bind always receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.select_pay_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectPayTypeBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the exception after the block names the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.refreshLayout;
            // findViewById searches the whole subtree under rootView, so these views can be nested
            // at any depth.
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.rvPayType;
            RecyclerView rvPayType = rootView.findViewById(id);
            if (rvPayType == null) {
                break missingId;
            }
            return new SelectPayTypeBinding((LinearLayout) rootView, btnClose, refreshLayout, rvPayType);
        }
        // The message carries the resource name of the missing view, for example its id/name form,
        // not the raw int.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
