package com.brabedex.sp.model;

/**
 * Reply of m1/create_card/: the id of the new card rule.
 */
public class CreateCardRuleInfo extends BaseResponse {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
