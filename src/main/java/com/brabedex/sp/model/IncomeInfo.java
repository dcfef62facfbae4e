/*
 * Wraps a list of RevenueInfo.Income entries in a BaseResponse; the list is null until set.
 */
package com.brabedex.sp.model;

import java.util.List;

public class IncomeInfo extends BaseResponse {
    private List<RevenueInfo.Income> income_list ;

    public List<RevenueInfo.Income> getIncome_list() {
        return income_list;
    }

    public void setIncome_list(List<RevenueInfo.Income> income_list) {
        this.income_list = income_list;
    }
}
