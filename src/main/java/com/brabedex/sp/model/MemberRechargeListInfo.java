/*
 * Wraps a list of MemberRecordInfo recharge records, the same element type the consume list uses;
 * the list is null until set.
 */
package com.brabedex.sp.model;

import java.util.List;

public class MemberRechargeListInfo extends BaseResponse {

    private List<MemberRecordInfo> recharge_list ;

    public List<MemberRecordInfo> getRecharge_list() {
        return recharge_list;
    }

    public void setRecharge_list(List<MemberRecordInfo> recharge_list) {
        this.recharge_list = recharge_list;
    }
}
