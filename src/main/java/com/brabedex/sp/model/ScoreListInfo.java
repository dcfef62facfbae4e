/*
 * Holds a list of score entries, each with a creation timestamp, a remark and a score amount. The
 * amount is a Double, so it can be fractional.
 */
package com.brabedex.sp.model;

import java.util.List;

public class ScoreListInfo extends BaseResponse {
    private List<Score> score_list;

    public List<Score> getScore_list() {
        return score_list;
    }

    public void setScore_list(List<Score> score_list) {
        this.score_list = score_list;
    }

    public static class Score {
        private Long create_ts;
        private String remark;
        /**
         * Boxed, so an entry without a score value reads as null rather than 0.
         */
        private Double score;

        public Long getCreate_ts() {
            return create_ts;
        }

        public String getRemark() {
            return remark;
        }

        public Double getScore() {
            return score;
        }

        public void setCreate_ts(Long create_ts) {
            this.create_ts = create_ts;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScore(Double score) {
            this.score = score;
        }
    }
}
