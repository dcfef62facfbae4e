/*
 * Gathers several groups of account data in one response: a user record, a level id, chain name,
 * address and phone, a list of level ids with names, two price-and-score configs, an expiry
 * timestamp, a bootstrapping flag and two revenue amounts. Each group is a nested static class
 * with only getters and setters, so values read back exactly as set. Every field of the outer
 * class except bootstrapping is a reference and is null until set.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class MainDataInfo extends BaseResponse {
    private userInfo user_info;
    /**
     * Nothing here ties level_id to an entry of sys_name_list; looking up its name is left to
     * callers.
     */
    private Long level_id ;
    private ChainInfo chain_info;
    private List<SysLevelInfo> sys_name_list ;
    /**
     * The MainDataInfo. prefix names the same nested ScoreConfig that the getter and setter use by
     * simple name.
     */
    private MainDataInfo.ScoreConfig score_config ;
    private Long expire_ts ;
    private MainDataInfo.DeductScoreConfig deduct_score_config;
    private int bootstrapping = 0 ;
    /**
     * Inside this class the simple name RevenueInfo means the nested class below, holding only
     * income and revenue; the RevenueInfo whose Income entries IncomeInfo lists is a separate
     * package-level type.
     */
    private RevenueInfo revenue_info;

    public int getBootstrapping() {
        return bootstrapping;
    }

    public ChainInfo getChain_info() {
        return chain_info;
    }

    public DeductScoreConfig getDeduct_score_config() {
        return deduct_score_config;
    }

    public Long getExpire_ts() {
        return expire_ts;
    }

    public Long getLevel_id() {
        return level_id;
    }

    /**
     * Only the getter carries the nullable mark; the setter also accepts null without a check.
     */
    @Nullable
    public RevenueInfo getRevenue_info() {
        return revenue_info;
    }

    public ScoreConfig getScore_config() {
        return score_config;
    }

    public List<SysLevelInfo> getSys_name_list() {
        return sys_name_list;
    }

    public userInfo getUser_info() {
        return user_info;
    }

    public void setBootstrapping(int bootstrapping) {
        this.bootstrapping = bootstrapping;
    }

    public void setChain_info(ChainInfo chain_info) {
        this.chain_info = chain_info;
    }

    public void setDeduct_score_config(DeductScoreConfig deduct_score_config) {
        this.deduct_score_config = deduct_score_config;
    }

    public void setExpire_ts(Long expire_ts) {
        this.expire_ts = expire_ts;
    }

    public void setLevel_id(Long level_id) {
        this.level_id = level_id;
    }

    public void setRevenue_info(RevenueInfo revenue_info) {
        this.revenue_info = revenue_info;
    }

    public void setScore_config(ScoreConfig score_config) {
        this.score_config = score_config;
    }

    public void setSys_name_list(List<SysLevelInfo> sys_name_list) {
        this.sys_name_list = sys_name_list;
    }

    public void setUser_info(userInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * Same price and score pair as ScoreConfig plus a nullable disable value; the two classes
     * share no type besides BaseResponse, so code written for one does not accept the other.
     */
    public static class  DeductScoreConfig extends BaseResponse {
        /**
         * Primitive doubles start at 0.0, so an unset price reads the same as one set to zero.
         */
        private double price ;
        private double score ;
        /**
         * Boxed so it can be null, unlike price and score.
         */
        @Nullable
        private Integer disable ;

        @Nullable
        public Integer getDisable() {
            return disable;
        }

        public double getPrice() {
            return price;
        }

        public double getScore() {
            return score;
        }

        public void setDisable(@Nullable Integer disable) {
            this.disable = disable;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }

    /**
     * Plain string holder for the chain's name, address and telephone; unlike the two config
     * classes it does not extend BaseResponse.
     */
    public static class  ChainInfo{
        private  String  chain_name ;
        private  String  chain_addr ;
        private  String  chain_tel ;

        public String getChain_addr() {
            return chain_addr;
        }

        public String getChain_name() {
            return chain_name;
        }

        public String getChain_tel() {
            return chain_tel;
        }

        public void setChain_addr(String chain_addr) {
            this.chain_addr = chain_addr;
        }

        public void setChain_name(String chain_name) {
            this.chain_name = chain_name;
        }

        public void setChain_tel(String chain_tel) {
            this.chain_tel = chain_tel;
        }
    }

    /**
     * Both amounts are boxed Doubles and may be null; unbox only after a check.
     */
    public static class  RevenueInfo {
        private Double income ;
        private Double revenue ;

        public Double getIncome() {
            return income;
        }

        public Double getRevenue() {
            return revenue;
        }

        public void setIncome(Double income) {
            this.income = income;
        }

        public void setRevenue(Double revenue) {
            this.revenue = revenue;
        }
    }

    public static class userInfo{

        private String phonenum ;
        private Long user_id ;
        private String user_name ;
        /**
         * Boxed Integer, so it can be null as well as any number; nothing here limits it to 0 or
         * 1.
         */
        private Integer is_admin ;

        public Integer getIs_admin() {
            return is_admin;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public Long getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setIs_admin(Integer is_admin) {
            this.is_admin = is_admin;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public void setUser_id(Long user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    /**
     * Id and name pair for one entry of sys_name_list.
     */
    public static class  SysLevelInfo {
        private Long level_id ;
        private String level_name ;

        public Long getLevel_id() {
            return level_id;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_id(Long level_id) {
            this.level_id = level_id;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }
    }

    /**
     * Price and score are primitive doubles, so an unset config reads 0.0 for both.
     */
    public static class ScoreConfig extends BaseResponse {
        private  double price ;
        private  double score ;

        public double getPrice() {
            return price;
        }

        public double getScore() {
            return score;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
