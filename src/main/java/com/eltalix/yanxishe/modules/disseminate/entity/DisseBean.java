/*
 * Holds a network response for the spread page: spread items, image URLs, good words and reward
 * types. It reports no further pages. RewardType carries one reward's name, its short and long
 * links and its 0/1 flags, along with null-tolerant static checks that DissShareBean calls. The
 * outer static getShortUrl and getLongUrl turn a missing reward type into an empty string.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class DisseBean extends BaseNetData {
    private List<SpreadInfoListBean> spread_info_list;
    private List<String> img_list;
    private List<GoodWordsBean> good_words_list;
    private List<RewardType> reward_types;


    public List<SpreadInfoListBean> getSpread_info_list() {
        return spread_info_list;
    }

    public void setSpread_info_list(List<SpreadInfoListBean> spread_info_list) {
        this.spread_info_list = spread_info_list;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<String> img_list) {
        this.img_list = img_list;
    }

    public List<GoodWordsBean> getGood_words_list() {
        return good_words_list;
    }

    public void setGood_words_list(List<GoodWordsBean> good_words_list) {
        this.good_words_list = good_words_list;
    }

    public List<RewardType> getReward_types() {
        return reward_types;
    }

    public void setReward_types(List<RewardType> reward_types) {
        this.reward_types = reward_types;
    }

    /**
     * Always false: this response has no further pages.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * One reward option. The string getters turn null into an empty string, and each int flag
     * counts as true only when it is exactly 1.
     */
    public static class RewardType implements Serializable {
        /**
         * Type keys that DissShareBean looks up in its map.
         */
        public static final String TYPE_SPREAD_URL_YANZHI = "spread_url_yanzhi";
        public static final String TYPE_SPREAD_URL_EXTEND = "spread_url_extend";

        private String type;
        private String name;
        private String spread_url;
        private String spread_url_long;
        /**
         * Any value other than 1, including the default 0, reads as false in the boolean checks
         * below.
         */
        private int is_lock;
        private int in_activity;
        private int is_selected;

        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpread_url() {
            return spread_url == null ? "" : spread_url;
        }

        public void setSpread_url(String spread_url) {
            this.spread_url = spread_url;
        }

        public String getSpread_url_long() {
            return spread_url_long == null ? "" : spread_url_long;
        }

        public void setSpread_url_long(String spread_url_long) {
            this.spread_url_long = spread_url_long;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }

        public int getIn_activity() {
            return in_activity;
        }

        public void setIn_activity(int in_activity) {
            this.in_activity = in_activity;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public boolean isSelected() {
            return getIs_selected() == 1;
        }

        /**
         * These static helpers accept null and answer with an empty string or false, so a map
         * lookup that finds nothing can be passed straight in.
         */
        public static String getRewardName(RewardType rewardType) {
            return rewardType == null ? "" : rewardType.getName();
        }

        public static boolean isInActivities(RewardType rewardType) {
            return rewardType == null ? false : rewardType.getIn_activity() == 1;
        }

        public static boolean isLock(RewardType rewardType) {
            return rewardType == null ? false : rewardType.getIs_lock() == 1;
        }

        public static boolean isSelected(RewardType rewardType) {
            return rewardType == null ? false : rewardType.isSelected();
        }
    }

    /**
     * Spread item holding an image URL, ids, an edit flag and invite text; only invite_str is
     * turned into an empty string by its getter.
     */
    public static class SpreadInfoListBean implements Serializable {
        String img_url;
        int can_edit;
        int img_id;
        int good_words_id;
        String invite_str;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getCan_edit() {
            return can_edit;
        }

        public void setCan_edit(int can_edit) {
            this.can_edit = can_edit;
        }

        public int getImg_id() {
            return img_id;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }

        public int getGood_words_id() {
            return good_words_id;
        }

        public void setGood_words_id(int good_words_id) {
            this.good_words_id = good_words_id;
        }

        public String getInvite_str() {
            return invite_str == null ? "" : invite_str;
        }

        public void setInvite_str(String invite_str) {
            this.invite_str = invite_str;
        }
    }

    /**
     * Short link of a reward type; empty for null, and also empty when the type exists without a
     * link.
     */
    public static String getShortUrl(RewardType rewardType) {
        return rewardType == null ? "" : rewardType.getSpread_url();
    }

    /**
     * Long-link counterpart, reading spread_url_long.
     */
    public static String getLongUrl(RewardType rewardType) {
        return rewardType == null ? "" : rewardType.getSpread_url_long();
    }
}
