/*
 * Holds the list of spread entries from one response. The bean itself never pages, so hasMoreData
 * is always false. spread_info_list is returned as stored and stays null if it was never set.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class SpreadListBean extends BaseNetData {
    private List<SpreadInfoList> spread_info_list;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<SpreadInfoList> getSpread_info_list() {
        return spread_info_list;
    }

    public void setSpread_info_list(List<SpreadInfoList> spread_info_list) {
        this.spread_info_list = spread_info_list;
    }

    /**
     * One spread entry: title and description texts, an image URL, invite and reward texts, and an
     * sku mode and value. Every String getter maps null to an empty string.
     */
    public static class SpreadInfoList implements Serializable {

        private String title;
        private String desc;

        private String img_url;
        private String invite_str;
        private String reward_str;
        private String sku_mode;
        /**
         * This is an int field, so a missing value reads as 0 rather than as an empty string like
         * the String fields.
         */
        private int sku_value;

        public int getSku_value() {
            return sku_value;
        }

        public void setSku_value(int sku_value) {
            this.sku_value = sku_value;
        }

        public String getSku_mode() {
            return sku_mode == null ? "" : sku_mode;
        }

        public void setSku_mode(String sku_mode) {
            this.sku_mode = sku_mode;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg_url() {
            return img_url == null ? "" : img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getInvite_str() {
            return invite_str == null ? "" : invite_str;
        }

        public void setInvite_str(String invite_str) {
            this.invite_str = invite_str;
        }

        public String getReward_str() {
            return reward_str == null ? "" : reward_str;
        }

        public void setReward_str(String reward_str) {
            this.reward_str = reward_str;
        }
    }
}
