/*
 * Response carrying two timestamps, can_ts and last_ts, and a member count, all boxed Longs that
 * stay null until set.
 */
package com.brabedex.sp.model;

public class PreExportInfo extends BaseResponse {
    private Long can_ts;
    private Long last_ts;
    /**
     * Long, so a null count means unset rather than zero.
     */
    private Long member_count;

    public Long getCan_ts() {
        return this.can_ts;
    }

    public Long getLast_ts() {
        return this.last_ts;
    }

    public Long getMember_count() {
        return this.member_count;
    }

    public void setCan_ts(Long can_ts) {
        this.can_ts = can_ts;
    }

    public void setLast_ts(Long last_ts) {
        this.last_ts = last_ts;
    }

    public void setMember_count(Long member_count) {
        this.member_count = member_count;
    }
}
