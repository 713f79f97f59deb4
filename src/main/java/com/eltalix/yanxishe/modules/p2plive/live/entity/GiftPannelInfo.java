/*
 * Carries a gift panel response: a gift list, an introduce text, tips and the user_yanzhi int. It
 * always reports no further pages.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class GiftPannelInfo extends BaseNetData {

    List<GiftInfo> gift_list;

    String introduce;

    String tips;

    int user_yanzhi;


    public List<GiftInfo> getGift_list() {
        return gift_list;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTips() {
        // Null tips come back as an empty string, so callers need no null check; introduce has no
        // such default.
        return tips == null ? "" : tips;
    }

    public int getUser_yanzhi() {
        return user_yanzhi;
    }

    public void setGift_list(List<GiftInfo> gift_list) {
        this.gift_list = gift_list;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUser_yanzhi(int user_yanzhi) {
        this.user_yanzhi = user_yanzhi;
    }

    @Override
    public String toString() {
        // Prints only gift_list and user_yanzhi, leaving introduce and tips out.
        return "GiftPannelInfo{" +
                "gift_list=" + gift_list +
                ", user_yanzhi=" + user_yanzhi +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
