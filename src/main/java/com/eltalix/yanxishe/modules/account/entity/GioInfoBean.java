/*
 * A network result holding profile fields: integer roles, a channel, a recommend value and a
 * created value, plus string industry, title and reigon. It has plain accessors, a readable
 * toString, and reports no further data for paging.
 */
package com.eltalix.yanxishe.modules.account.entity;

import com.eltalix.connect.bean.BaseNetData;

public class GioInfoBean extends BaseNetData {
    private int cxy_role;
    private int yxs_role;
    private int channel;
    private int recommend;
    private String industry;
    private String title;
    private String reigon;
    /**
     * Stored as a plain int, not a long.
     */
    private int created;

    public int getChannel() {
        return channel;
    }

    public int getCreated() {
        return created;
    }

    public int getCxy_role() {
        return cxy_role;
    }

    public String getIndustry() {
        return industry;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getReigon() {
        return reigon;
    }

    public String getTitle() {
        return title;
    }

    public int getYxs_role() {
        return yxs_role;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public void setCxy_role(int cxy_role) {
        this.cxy_role = cxy_role;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setReigon(String reigon) {
        this.reigon = reigon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYxs_role(int yxs_role) {
        this.yxs_role = yxs_role;
    }

    /**
     * Lists every field, quoting the three strings in single quotes; a null string shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "GioInfoBean{" + "cxy_role=" + cxy_role + ", yxs_role=" + yxs_role + ", channel=" + channel
                + ", recommend=" + recommend + ", industry='" + industry + '\'' + ", title='" + title + '\''
                + ", reigon='" + reigon + '\'' + ", created=" + created + '}';
    }

    /**
     * Always false, so this result is never treated as having a further page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
