/*
 * Wraps a list of MemberRecordInfo consume records, the same element type the recharge list uses,
 * in a BaseResponse.
 */
package com.brabedex.sp.model;

import java.util.List;

public class MemberConsumeListInfo extends BaseResponse {
    private List<MemberRecordInfo> consume_list ;

    public List<MemberRecordInfo> getConsume_list() {
        return consume_list;
    }

    public void setConsume_list(List<MemberRecordInfo> consume_list) {
        this.consume_list = consume_list;
    }
}
