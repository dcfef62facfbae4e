/*
 * Binds the tenant_select layout: a RecyclerView of tenants and a register text inside a
 * LinearLayout root. Inflation and binding share one path, since both inflate overloads hand their
 * new root to bind. bind checks the ids in order and refuses to build a binding when either is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class TenantSelectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvTenant;

    @NonNull
    public final TextView tvRegister;

    public TenantSelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTenant, @NonNull TextView tvRegister) {
        this.rootView = rootView;
        this.rvTenant = rvTenant;
        this.tvRegister = tvRegister;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TenantSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TenantSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters here; the root joins it through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.tenant_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TenantSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rvTenant;
            RecyclerView rvTenant = rootView.findViewById(id);
            if (rvTenant == null) {
                break missingId;
            }
            id = R.id.tvRegister;
            TextView tvRegister = rootView.findViewById(id);
            if (tvRegister == null) {
                break missingId;
            }
            // Reached once both views exist; the cast needs the layout's root to be a
            // LinearLayout, else it throws ClassCastException.
            return new TenantSelectBinding((LinearLayout) rootView, rvTenant, tvRegister);
        }
        // id still holds the lookup that failed, so the error names rvTenant or tvRegister.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
