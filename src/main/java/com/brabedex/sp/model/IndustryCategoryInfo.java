/*
 * Holds the list of industry categories, each an int id paired with a name string.
 */
package com.brabedex.sp.model;

import java.util.List;

/**
 * The industries offered by the first-setup guide, read from the asset category.json.
 */
public class IndustryCategoryInfo {
    /**
     * Starts as null until set.
     */
    private List<Category> category_list;

    public List<Category> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<Category> category_list) {
        this.category_list = category_list;
    }

    public static class Category {
        /**
         * This is a primitive int, so a category whose id is never set reads as 0 rather than
         * null.
         */
        private int category_id;
        private String category_name;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }
    }
}
