/*
 * Gives typed access to the one-day recharge statistics screen: a date text, a search field, a
 * total and two income texts, and a RecyclerView, under a LinearLayout root. Inflation and binding
 * form one path, since both inflate overloads end by passing the root to bind. bind requires all
 * six ids and throws a NullPointerException naming the first absent one, so no partial binding is
 * ever returned.
 */
package com.brabedex.sp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityOneDayRechargeStatisticsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvStoredIncome;

    @NonNull
    public final TextView tvCardIncome;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityOneDayRechargeStatisticsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull EditText etSearch, @NonNull TextView tvTotal, @NonNull TextView tvStoredIncome, @NonNull TextView tvCardIncome, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.etSearch = etSearch;
        this.tvTotal = tvTotal;
        this.tvStoredIncome = tvStoredIncome;
        this.tvCardIncome = tvCardIncome;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOneDayRechargeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOneDayRechargeStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout parameters, and the root is added to it only through addView
        // below. attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_one_day_recharge_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOneDayRechargeStatisticsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order date, search, total, stored income, card income, list. id is
        // set before each, so a layout lacking tv_card_income and recycler_view reports
        // tv_card_income.
        missingId: {
            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) break missingId;
            id = R.id.et_search;
            // etSearch is typed EditText, so the view with id et_search must be an EditText or a
            // subclass, or the assignment throws ClassCastException.
            EditText etSearch = rootView.findViewById(id);
            if (etSearch == null) break missingId;
            id = R.id.tv_total;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) break missingId;
            id = R.id.tv_stored_income;
            TextView tvStoredIncome = rootView.findViewById(id);
            if (tvStoredIncome == null) break missingId;
            id = R.id.tv_card_income;
            TextView tvCardIncome = rootView.findViewById(id);
            if (tvCardIncome == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            // The cast requires a LinearLayout root.
            return new ActivityOneDayRechargeStatisticsBinding((LinearLayout) rootView, tvDate, etSearch, tvTotal, tvStoredIncome, tvCardIncome, recyclerView);
        }
        // Converts the failing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
