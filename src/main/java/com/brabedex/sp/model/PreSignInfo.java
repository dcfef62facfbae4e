/*
 * Response describing registration state and available tenants: two int fields for can_register
 * and is_register, and a nullable list of Tenant entries, each with its own nullable list of Chain
 * id and name pairs. Tenant also carries an admin flag and a system level id and name.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class PreSignInfo extends BaseResponse {
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int can_register;
    /**
     * Starts at -1111 instead of the int default, so a value never assigned can be told apart from
     * a real 0.
     */
    private int is_register = -1111;
    private List<Tenant> tenant_list;

    public static class Chain {
        private Long chain_id;
        private String chain_name;

        public Long getChain_id() {
            return this.chain_id;
        }

        public String getChain_name() {
            return this.chain_name;
        }

        public void setChain_id(Long chain_id) {
            this.chain_id = chain_id;
        }

        public void setChain_name(String chain_name) {
            this.chain_name = chain_name;
        }
    }

    public static class Tenant {
        private List<Chain> chain_list;
        /**
         * Primitive int defaulting to 0, while the ids beside it are boxed and may be null.
         */
        private int is_admin;
        private Long system_level_id;
        private String system_level_name;
        private Long tenant_id;
        private String tenant_name;

        public List<Chain> getChain_list() {
            return this.chain_list;
        }

        public int getIs_admin() {
            return this.is_admin;
        }

        public Long getSystem_level_id() {
            return this.system_level_id;
        }

        public String getSystem_level_name() {
            return this.system_level_name;
        }

        /**
         * Marked nullable, so callers must handle a tenant without an id.
         */
        @Nullable
        public Long getTenant_id() {
            return this.tenant_id;
        }

        public String getTenant_name() {
            return this.tenant_name;
        }

        public void setChain_list(List<Chain> chain_list) {
            this.chain_list = chain_list;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }

        public void setSystem_level_id(Long system_level_id) {
            this.system_level_id = system_level_id;
        }

        public void setSystem_level_name(String system_level_name) {
            this.system_level_name = system_level_name;
        }

        public void setTenant_id(Long tenant_id) {
            this.tenant_id = tenant_id;
        }

        public void setTenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
        }
    }

    public int getCan_register() {
        return this.can_register;
    }

    public int getIs_register() {
        return this.is_register;
    }

    /**
     * Nullable: a response may carry no tenant list, so callers must handle null, not just an
     * empty list.
     */
    @Nullable
    public List<Tenant> getTenant_list() {
        return this.tenant_list;
    }

    public void setCan_register(int can_register) {
        this.can_register = can_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public void setTenant_list(List<Tenant> tenant_list) {
        this.tenant_list = tenant_list;
    }
}
