/*
 * Holds the parsed purchase ranking response: a community name, a list of title entries, the
 * ranked rows and the current user's own entry. Gson maps each field from JSON by its
 * SerializedName key or, where none is given, by the field name. The ranked rows reach the list
 * base class through getList and implement UniqueKeyed so each row can supply a key. Getters turn
 * null strings into empty strings and null lists into fresh empty lists, except getList and
 * getUserInfo, which return the field as stored.
 */
package com.eltalix.yanxishe.modules.rank;

import com.google.gson.annotations.SerializedName;
import com.eltalix.template.simplelist.entity.BaseNetListData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

/**
 * 购买榜
 */
public class PurchaseRankBean extends BaseNetListData<PurchaseRankBean.RankInfo> {
    /**
     * The JSON key differs from the field name, so renaming the Java field is harmless but
     * changing the annotation value breaks parsing.
     */
    @SerializedName("community_name")
    private String communityName;

    @SerializedName("rank_title_list")
    private List<TitleInfo> titleList;

    @SerializedName("rankings")
    private List<RankInfo> rankings;

    @SerializedName("user_info")
    private UserRankInfo userInfo;

    /**
     * Never returns null; an absent or null community_name yields an empty string.
     */
    public String getCommunityName() {
        return null == communityName ? "" : communityName;
    }

    /**
     * Unlike getRankings, returns the stored list without substituting an empty one, so a response
     * with no rankings key gives null here.
     */
    @Override
    public List<RankInfo> getList() {
        return rankings;
    }

    /**
     * A missing rankings field yields a new empty ArrayList on each call, so adding to it stores
     * nothing in this bean; a present list is returned as the live field.
     */
    public List<RankInfo> getRankings() {
        return null == rankings ? new ArrayList<>() : rankings;
    }

    /**
     * Same null handling as getRankings: a fresh empty list when rank_title_list is absent.
     */
    public List<TitleInfo> getTitleList() {
        return null == titleList ? new ArrayList<>() : titleList;
    }

    /**
     * May return null when user_info is absent, so callers must check it before reading the nested
     * fields.
     */
    public UserRankInfo getUserInfo() {
        return userInfo;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setRankings(List<RankInfo> rankings) {
        this.rankings = rankings;
    }

    public void setTitleList(List<TitleInfo> titleList) {
        this.titleList = titleList;
    }

    public void setUserInfo(UserRankInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns false for every response, regardless of how many rows arrived.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Prints the raw fields, so absent values appear as null here even though the getters would
     * return empty strings.
     */
    @Override
    public String toString() {
        return "PurchaseRankBean{" +
                "communityName='" + communityName + '\'' +
                ", titleList=" + titleList +
                ", rankings=" + rankings +
                ", userInfo=" + userInfo +
                '}';
    }

    /**
     * One entry of rank_title_list; with no SerializedName annotations, its JSON keys are exactly
     * the field names rank_title and rank_kw.
     */
    public static class TitleInfo implements Serializable {
        private String rank_title;
        private String rank_kw;

        public String getRank_kw() {
            return null == rank_kw ? "" : rank_kw;
        }

        public String getRank_title() {
            return null == rank_title ? "" : rank_title;
        }

        public void setRank_kw(String rank_kw) {
            this.rank_kw = rank_kw;
        }

        public void setRank_title(String rank_title) {
            this.rank_title = rank_title;
        }

        @Override
        public String toString() {
            return "TitleInfo{" +
                    "rank_title='" + rank_title + '\'' +
                    ", rank_kw='" + rank_kw + '\'' +
                    '}';
        }
    }

    /**
     * One ranked row; every field, rank and value included, is kept as a string with no parsing,
     * and each getter maps null to an empty string.
     */
    public static class RankInfo implements Serializable, UniqueKeyed {
        /**
         * Mapped from the JSON key rank by field name, as are value and unit below.
         */
        private String rank;

        @SerializedName("user_id")
        private String userId;

        @SerializedName("head_img")
        private String headImg;

        @SerializedName("user_name")
        private String userName;

        private String value;

        private String unit;

        public String getHeadImg() {
            return null == headImg ? "" : headImg;
        }

        public String getRank() {
            return null == rank ? "" : rank;
        }

        public String getUnit() {
            return null == unit ? "" : unit;
        }

        public String getUserId() {
            return null == userId ? "" : userId;
        }

        public String getUserName() {
            return null == userName ? "" : userName;
        }

        public String getValue() {
            return null == value ? "" : value;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "RankInfo{" +
                    "rank='" + rank + '\'' +
                    ", userId='" + userId + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", userName='" + userName + '\'' +
                    ", value='" + value + '\'' +
                    ", unit='" + unit + '\'' +
                    '}';
        }

        /**
         * Delegates key creation to UniqueKeys.keyOf with this row; what the key is built from is
         * decided there.
         */
        @Override
        public String getUniqueKey() {
            return UniqueKeys.keyOf(this);
        }
    }

    /**
     * The requesting user's own ranking entry; unlike RankInfo it has no user id, and extra_hint
     * maps from the JSON key of the same name.
     */
    public static class UserRankInfo implements Serializable {

        private String rank;

        @SerializedName("head_img")
        private String headImg;


        @SerializedName("user_name")
        private String userName;

        private String value;

        private String unit;

        private String extra_hint;

        public String getExtra_hint() {
            return null == extra_hint ? "" : extra_hint;
        }

        public String getHeadImg() {
            return null == headImg ? "" : headImg;
        }

        public String getRank() {
            return null == rank ? "" : rank;
        }

        public String getUnit() {
            return null == unit ? "" : unit;
        }

        public String getUserName() {
            return null == userName ? "" : userName;
        }

        public String getValue() {
            return null == value ? "" : value;
        }

        public void setExtra_hint(String extra_hint) {
            this.extra_hint = extra_hint;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "UserRankInfo{" +
                    "head_img='" + headImg + '\'' +
                    ", user_name='" + userName + '\'' +
                    ", rank='" + rank + '\'' +
                    ", value='" + value + '\'' +
                    ", unit='" + unit + '\'' +
                    ", extra_hint='" + extra_hint + '\'' +
                    '}';
        }
    }
}
