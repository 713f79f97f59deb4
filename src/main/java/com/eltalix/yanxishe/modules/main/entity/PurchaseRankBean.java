/*
 * Maps a ranking response parsed by Gson: a community name, the ranking entries, rank titles with
 * keywords, and the current user's own rank. Most getters return an empty string or a new empty
 * list instead of null, so views can bind the values directly; getList and getUserInfo are the
 * exceptions. As BaseNetListData, it hands the rankings to a generic list template as its items.
 * It reports that there are never more pages, so the whole ranking arrives in one response.
 */
package com.eltalix.yanxishe.modules.main.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.interfaces.ListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseRankBean extends BaseNetListData<PurchaseRankBean.RankInfo> {
    /**
     * SerializedName maps the snake_case JSON keys to these camelCase fields. Fields without the
     * annotation in the nested classes are read from JSON keys spelled like the field itself.
     */
    @SerializedName("community_name")
    private String communityName;
    @SerializedName("rankings")
    private List<RankInfo> rankings;
    @SerializedName("rank_title_list")
    private List<TitleInfo> titleList;
    @SerializedName("user_info")
    private UserRankInfo userInfo;

    /**
     * A missing community name yields an empty string, never null.
     */
    public String getCommunityName() {
        String communityName = this.communityName;
        return communityName == null ? "" : communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public List<TitleInfo> getTitleList() {
        List<TitleInfo> titleList = this.titleList;
        // When the field is null, each call returns a fresh list, so items added to that list are
        // not stored in the bean.
        return titleList == null ? new ArrayList<>() : titleList;
    }

    public void setTitleList(List<TitleInfo> titleList) {
        this.titleList = titleList;
    }

    public List<RankInfo> getRankings() {
        List<RankInfo> rankings = this.rankings;
        // Same null rule as getTitleList; getList below returns the raw field instead, and that
        // can be null.
        return rankings == null ? new ArrayList<>() : rankings;
    }

    public void setRankings(List<RankInfo> rankings) {
        this.rankings = rankings;
    }

    /**
     * Not defaulted: returns null when the response has no user_info, so callers must check the
     * result.
     */
    public UserRankInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserRankInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so absent values appear as null rather than as the defaults the
        // getters give.
        return "PurchaseRankBean{communityName='" + communityName + "', titleList=" + titleList + ", rankings="
                + rankings + ", userInfo=" + userInfo + "}";
    }

    @Override
    public List<RankInfo> getList() {
        return rankings;
    }

    @Override
    public boolean hasMoreData() {
        // Always false, so the template requests no page after this one.
        return false;
    }

    /**
     * Pairs a display title with a keyword. Gson fills both from JSON keys with the same names,
     * and both getters turn null into an empty string.
     */
    public static class TitleInfo implements Serializable {
        private String rank_kw;
        private String rank_title;

        public String getRank_title() {
            String rank_title = this.rank_title;
            return rank_title == null ? "" : rank_title;
        }

        public void setRank_title(String rank_title) {
            this.rank_title = rank_title;
        }

        public String getRank_kw() {
            String rank_kw = this.rank_kw;
            return rank_kw == null ? "" : rank_kw;
        }

        public void setRank_kw(String rank_kw) {
            this.rank_kw = rank_kw;
        }

        @Override
        public String toString() {
            return "TitleInfo{rank_title='" + rank_title + "', rank_kw='" + rank_kw + "'}";
        }
    }

    /**
     * One ranked user, implementing ListItem so the list template can hold it. Rank and value stay
     * strings exactly as received, and every getter turns null into an empty string.
     */
    public static class RankInfo implements ListItem, Serializable {
        @SerializedName("head_img")
        private String headImg;
        private String rank;
        private String unit;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_name")
        private String userName;
        private String value;

        public String getRank() {
            String rank = this.rank;
            return rank == null ? "" : rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getUserId() {
            String userId = this.userId;
            return userId == null ? "" : userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getHeadImg() {
            String headImg = this.headImg;
            return headImg == null ? "" : headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getUserName() {
            String userName = this.userName;
            return userName == null ? "" : userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getValue() {
            String value = this.value;
            return value == null ? "" : value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            String unit = this.unit;
            return unit == null ? "" : unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public String toString() {
            return "RankInfo{rank='" + rank + "', userId='" + userId + "', headImg='" + headImg + "', userName='"
                    + userName + "', value='" + value + "', unit='" + unit + "'}";
        }
    }

    /**
     * The current user's own rank. It is shaped like RankInfo but has no user id and adds an
     * extra_hint text; every getter defaults null to an empty string.
     */
    public static class UserRankInfo implements Serializable {
        private String extra_hint;
        @SerializedName("head_img")
        private String headImg;
        private String rank;
        private String unit;
        @SerializedName("user_name")
        private String userName;
        private String value;

        public String getHeadImg() {
            String headImg = this.headImg;
            return headImg == null ? "" : headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getUserName() {
            String userName = this.userName;
            return userName == null ? "" : userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRank() {
            String rank = this.rank;
            return rank == null ? "" : rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getValue() {
            String value = this.value;
            return value == null ? "" : value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            String unit = this.unit;
            return unit == null ? "" : unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getExtra_hint() {
            String extra_hint = this.extra_hint;
            return extra_hint == null ? "" : extra_hint;
        }

        public void setExtra_hint(String extra_hint) {
            this.extra_hint = extra_hint;
        }

        @Override
        public String toString() {
            // Labels use the JSON key spellings head_img and user_name rather than the field
            // names.
            return "UserRankInfo{head_img='" + headImg + "', user_name='" + userName + "', rank='" + rank + "', value='"
                    + value + "', unit='" + unit + "', extra_hint='" + extra_hint + "'}";
        }
    }
}
