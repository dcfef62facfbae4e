/*
 * Inflates or binds the combine_pay layout and keeps typed references to its member and amount
 * texts, the add image, the pay list and the settle button. Both inflate overloads end in bind.
 * bind looks up each child by id in a fixed order and builds the binding only when all five are
 * found. Otherwise it throws a NullPointerException naming the first id it could not find. The
 * root view must be a LinearLayout for the final cast to succeed.
 */
package app.shop.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class CombinePayBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvMember;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final ImageView ivAddPay;

    @NonNull
    public final RecyclerView rvPay;

    @NonNull
    public final Button btnSettle;

    public CombinePayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMember, @NonNull TextView tvAmount, @NonNull ImageView ivAddPay, @NonNull RecyclerView rvPay, @NonNull Button btnSettle) {
        this.rootView = rootView;
        this.tvMember = tvMember;
        this.tvAmount = tvAmount;
        this.ivAddPay = ivAddPay;
        this.rvPay = rvPay;
        this.btnSettle = btnSettle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CombinePayBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no parent-derived layout params and stays detached
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CombinePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout params for the root.
        // Attaching is always done by the explicit addView below instead, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.combine_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CombinePayBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup. When a break leaves the block, id therefore still
        // holds the view that was not found, and the code after the block reads it.
        missingId: {
            id = R.id.tv_member;
            TextView tvMember = rootView.findViewById(id);
            if (tvMember == null) break missingId;
            id = R.id.tv_amount;
            TextView tvAmount = rootView.findViewById(id);
            if (tvAmount == null) break missingId;
            id = R.id.iv_add_pay;
            ImageView ivAddPay = rootView.findViewById(id);
            if (ivAddPay == null) break missingId;
            id = R.id.rv_pay;
            RecyclerView rvPay = rootView.findViewById(id);
            if (rvPay == null) break missingId;
            id = R.id.btn_settle;
            Button btnSettle = rootView.findViewById(id);
            if (btnSettle == null) break missingId;
            return new CombinePayBinding((LinearLayout) rootView, tvMember, tvAmount, ivAddPay, rvPay, btnSettle);
        }
        // Example: if tv_member and tv_amount exist but iv_add_pay does not, the block breaks with
        // id equal to R.id.iv_add_pay. The exception message then carries that resource's full
        // name, ending in id/iv_add_pay.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
