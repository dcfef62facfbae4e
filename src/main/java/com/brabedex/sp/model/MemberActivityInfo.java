/*
 * Describes one member activity: id, title, start date string, repeat cycle code, disable flag,
 * update timestamp and a list of per-level content rules. getCycleDesc turns the cycle code into a
 * display label, and each ContentInfo holds one level's discount or score ratio, with isScore
 * telling which kind it is.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class MemberActivityInfo extends BaseResponse {
    private Long id ;
    private String title ;
    /**
     * Read by getCycleDesc: 0 to 3 have labels, any other value has none.
     */
    private int cycle ;
    private String start_dt ;
    private List<ContentInfo> content ;
    private int disable ;
    private Long update_ts ;


    public List<ContentInfo> getContent() {
        return content;
    }

    public int getCycle() {
        return cycle;
    }

    /**
     * Maps 0 to "不重复" (no repeat), 1 to yearly, 2 to monthly and 3 to weekly; any other value,
     * such as 4 or -1, returns an empty string, not null. For example, cycle 2 returns "每月".
     */
    public String getCycleDesc(){
        switch (cycle) {
            case 0:
                return "不重复";
            case 1:
                return "每年";
            case 2:
                return "每月";
            case 3:
                return "每周";
            default:
                return "";
        }
    }

    public int getDisable() {
        return disable;
    }

    public Long getId() {
        return id;
    }

    public String getStart_dt() {
        return start_dt;
    }

    public String getTitle() {
        return title;
    }

    public Long getUpdate_ts() {
        return update_ts;
    }

    public void setContent(List<ContentInfo> content) {
        this.content = content;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStart_dt(String start_dt) {
        this.start_dt = start_dt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_ts(Long update_ts) {
        this.update_ts = update_ts;
    }

    public static class ContentInfo implements Serializable {
        private Long member_level_id ;
        private String member_level_name ;
        private @Nullable Double discount;
        private @Nullable Double score_ratio;


        public @Nullable Double getDiscount() {
            return discount;
        }

        public Long getMember_level_id() {
            return member_level_id;
        }

        public String getMember_level_name() {
            return member_level_name;
        }

        public @Nullable Double getScore_ratio() {
            return score_ratio;
        }
        /**
         * True only when score_ratio is set and discount is null: ratio 2.0 with discount null
         * gives true, ratio 2.0 with discount 0.8 gives false, and both null gives false.
         */
        public boolean isScore(){
            return (score_ratio != null && discount == null);
        }

        public void setDiscount(@Nullable Double discount) {
            this.discount = discount;
        }

        public void setMember_level_id(Long member_level_id) {
            this.member_level_id = member_level_id;
        }

        public void setMember_level_name(String member_level_name) {
            this.member_level_name = member_level_name;
        }

        public void setScore_ratio(@Nullable Double score_ratio) {
            this.score_ratio = score_ratio;
        }
    }

}
