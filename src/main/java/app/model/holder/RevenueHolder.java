/*
 * Pairs revenue and income lists, either of which may be null.
 */
package app.model.holder;

import com.brabedex.sp.model.RevenueInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class RevenueHolder {
    public final List<RevenueInfo.Income> incomes;
    public final List<RevenueInfo.Revenue> revenues;

    public RevenueHolder(List<RevenueInfo.Revenue> revenues, List<RevenueInfo.Income> incomes) {
        this.revenues = revenues;
        this.incomes = incomes;
    }

    public final List<RevenueInfo.Revenue> getRevenues() {
        return this.revenues;
    }

    public final List<RevenueInfo.Income> getIncomes() {
        return this.incomes;
    }

    /**
     * Bit 1 of mask replaces the first list with null and bit 2 the second, while the marker is
     * ignored. Example: mask 3 yields both null, and mask 0 keeps both lists.
     */
    public RevenueHolder(List list, List list2, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : list, (mask & 2) != 0 ? null : list2);
    }
}
