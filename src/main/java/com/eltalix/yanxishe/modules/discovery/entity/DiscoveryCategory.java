/*
 * Holds category entries in two shapes, a flat list and a list of groups, plus a float scale. Each
 * CategoryItem carries a name, an icon URL, a link, a line number and contentNo.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;
import java.util.List;

public class DiscoveryCategory implements Serializable {
    /**
     * Each inner list is one group. Both list getters return the stored reference, which may be
     * null.
     */
    private List<List<CategoryItem>> category_group_list;
    private List<CategoryItem> category_list;
    /**
     * A float that is 0 when never set.
     */
    private float category_scale;

    public List<List<CategoryItem>> getCategory_group_list() {
        return category_group_list;
    }

    public List<CategoryItem> getCategory_list() {
        return category_list;
    }

    public float getCategory_scale() {
        return category_scale;
    }

    public void setCategory_group_list(List<List<CategoryItem>> category_group_list) {
        this.category_group_list = category_group_list;
    }

    public void setCategory_list(List<CategoryItem> category_list) {
        this.category_list = category_list;
    }

    public void setCategory_scale(float category_scale) {
        this.category_scale = category_scale;
    }

    public static class CategoryItem implements Serializable {
        private String contentNo;
        private String icon_url;
        private int line;
        private String name;
        private String page_url;

        /**
         * Unlike the other String getters of this item, this one returns null when unset instead
         * of an empty string.
         */
        public String getContentNo() {
            return contentNo;
        }

        public String getIcon_url() {
            if (icon_url == null) {
                return "";
            }
            return icon_url;
        }

        /**
         * Raw int that is 0 when unset; no range is checked here.
         */
        public int getLine() {
            return line;
        }

        public String getName() {
            if (name == null) {
                return "";
            }
            return name;
        }

        public String getPage_url() {
            if (page_url == null) {
                return "";
            }
            return page_url;
        }

        public void setContentNo(String contentNo) {
            this.contentNo = contentNo;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setLine(int line) {
            this.line = line;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }
    }
}
