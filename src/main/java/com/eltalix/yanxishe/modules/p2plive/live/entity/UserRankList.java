/*
 * One page of a live room's gift ranking. It holds the current user's own entry, the ranked
 * entries and a tips string. has_next drives paging: hasMoreData is true only when has_next equals
 * 1, so callers can keep requesting further pages until the server sends any other value. Every
 * string getter in UserRank and getTips returns an empty string for null. The list getters and
 * getUser_rank return their values as held, so they may be null.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class UserRankList extends BaseNetData {

    /**
     * The viewing user's own ranking entry, kept apart from rank_list; returned as held, possibly
     * null.
     */
    private UserRank user_rank;
    private List<UserRank> rank_list;
    /**
     * 1 means another page exists; 0 and every other value end paging through hasMoreData.
     */
    private int has_next;
    private String tips;

    /**
     * One ranked user with gift details. rank_no and gift_num are kept as strings, so sorting or
     * arithmetic needs parsing first, and each getter returns an empty string in place of null.
     */
    public static class UserRank implements Serializable {

        private String gift_icon;
        private String gift_name;
        private String gift_num;
        private String rank_no;
        private String user_id;
        private String user_image;
        private String user_name;

         public String getGift_icon() {
            return gift_icon == null ? "" : gift_icon;
        }
        public void setGift_icon(String gift_icon) {
            this.gift_icon = gift_icon;
        }
        public String getGift_name() {
            return gift_name == null ? "" : gift_name;
        }
        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }
        public String getGift_num() {
            return gift_num == null ? "" : gift_num;
        }
        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }
        public String getRank_no() {
            return rank_no == null ? "" : rank_no;
        }
        public void setRank_no(String rank_no) {
            this.rank_no = rank_no;
        }
        public String getUser_id() {
            return user_id == null ? "" : user_id;
        }
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
        public String getUser_image() {
            return user_image == null ? "" : user_image;
        }
        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }
        public String getUser_name() {
            return user_name == null ? "" : user_name;
        }
        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

    }


    public UserRank getUser_rank() {
        return user_rank;
    }

    /**
     * Returns an empty string when tips is null, so it can be shown directly.
     */
    public String getTips() {
        return tips == null ? "" : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUser_rank(UserRank user_rank) {
        this.user_rank = user_rank;
    }

    public List<UserRank> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<UserRank> rank_list) {
        this.rank_list = rank_list;
    }

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    /**
     * Paged response: true only when has_next equals 1.
     */
    @Override
    public boolean hasMoreData() {
        return has_next == 1;
    }
}
