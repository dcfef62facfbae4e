/*
 * Model for one project on a card, with its id, name and remaining value. remain_value is a boxed
 * Double and may be null; nothing here checks or changes it.
 */
package com.brabedex.sp.model;

public class CardProjectInfo {

    private Long card_project_id;
    private String name;
    private Double remain_value;

    public Long getCard_project_id() {
        return card_project_id;
    }

    public String getName() {
        return name;
    }

    public Double getRemain_value() {
        return remain_value;
    }

    public void setCard_project_id(Long card_project_id) {
        this.card_project_id = card_project_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemain_value(Double remain_value) {
        this.remain_value = remain_value;
    }


}
