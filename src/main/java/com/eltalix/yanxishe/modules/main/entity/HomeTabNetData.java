/*
 * Holds the home tab bar payload: a list of HomeTab entries, the index to select, search keyword
 * strings and a StickyInfo. Each HomeTab carries a numeric type matched against its TYPE_
 * constants, an optional H5 URL, an image, a name and a preload flag. HomeTab's string accessors
 * turn null into empty strings, so callers can use the values directly.
 */
package com.eltalix.yanxishe.modules.main.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.discovery.v2.entity.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class HomeTabNetData extends BaseNetData {
    private List<HomeTab> tab_list;

    /**
     * Index into tab_list for the selected tab; as an int field it stays 0 unless set.
     */
    private int selected_index;

    private StickyInfo sticky_info;

    private List<String> search_keyword_list;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<HomeTab> getTab_list() {
        return tab_list;
    }

    public int getSelected_index() {
        return selected_index;
    }

    public void setSearch_keyword_list(List<String> search_keyword_list) {
        this.search_keyword_list = search_keyword_list;
    }

    public void setSelected_index(int selected_index) {
        this.selected_index = selected_index;
    }

    public void setTab_list(List<HomeTab> tab_list) {
        this.tab_list = tab_list;
    }

    public List<String> getSearch_keyword_list() {
        return search_keyword_list;
    }

    /**
     * The setter below stores nothing, so this returns only what was placed in the field by other
     * means, or null.
     */
    public StickyInfo getSticky_info() {
        return sticky_info;
    }

    public void setSticky_info(StickyInfo stickyInfo) {
        // 传入的值不会被保存
    }

    public static class HomeTab implements Serializable {

        /**
         * Values compared against getType(); they are plain static ints, not enum members.
         */
        public static int TYPE_DISCOVERY = 1;
        public static int TYPE_MEMBER = 2;
        public static int TYPE_H5 = 3;
        public static int TYPE_AI_SCHOOL = 4;

        public static int TYPE_2024_SCHEDULE = 5;


        /**
         * The JSON key id fills this field, so a tab's type number arrives as its id.
         */
        @SerializedName("id")
        private int type;

        private String h5_url;

        /**
         * Filled from the JSON key resource_id.
         */
        @SerializedName("resource_id")
        private int resourceId;

        @SerializedName("img")
        private ImageInfo img_url;

        private String name;

        private int preload;

        /**
         * True only when preload is exactly 1.
         */
        public boolean needPreload() {
            return preload == 1;
        }

        public int getPreload() {
            return preload;
        }

        public void setPreload(int preload) {
            this.preload = preload;
        }

        public int getType() {
            return type;
        }

        public String getH5_url() {
            // Null becomes an empty string, so callers can test emptiness without a null check.
            return h5_url == null ? "" : h5_url;
        }

        public ImageInfo getImg_url() {
            return img_url;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setImg_url(ImageInfo img_url) {
            this.img_url = img_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public HomeTab() {
        }

        /**
         * Sets only the name; type, resource id and preload stay 0 and the other fields stay null.
         */
        public HomeTab(String name) {
            this.name = name;
        }
    }

    public static class StickyInfo {
    }
}
