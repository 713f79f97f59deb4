/*
 * Serializable payload for the end of a live session: delivery popup, ranking list and its share
 * page URL, finish info, duration, bottom rank info and team PK results. It only stores and
 * returns these values; nothing is derived.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;
import java.util.List;

public class FinishEvent implements Serializable {
    DeliveryPopup delivery_popup;
    List<RankUserInfo> rank_list;
    String rank_list_share_page_url;
    LiveFinishInfo finish_info;
    int duration;
    RankBottomInfo bottom;
    List<TeamPkResult> pk_result;

    public RankBottomInfo getBottom() {
        return bottom;
    }

    public DeliveryPopup getDelivery_popup() {
        return delivery_popup;
    }

    public int getDuration() {
        return duration;
    }

    public LiveFinishInfo getFinish_info() {
        return finish_info;
    }

    public List<TeamPkResult> getPk_result() {
        return pk_result;
    }

    public List<RankUserInfo> getRank_list() {
        return rank_list;
    }

    public String getRank_list_share_page_url() {
        return rank_list_share_page_url;
    }

    public void setBottom(RankBottomInfo bottom) {
        this.bottom = bottom;
    }

    public void setDelivery_popup(DeliveryPopup delivery_popup) {
        this.delivery_popup = delivery_popup;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFinish_info(LiveFinishInfo finish_info) {
        this.finish_info = finish_info;
    }

    public void setPk_result(List<TeamPkResult> pk_result) {
        this.pk_result = pk_result;
    }

    public void setRank_list(List<RankUserInfo> rank_list) {
        this.rank_list = rank_list;
    }

    public void setRank_list_share_page_url(String rank_list_share_page_url) {
        this.rank_list_share_page_url = rank_list_share_page_url;
    }

    /**
     * Prints the first five fields only; bottom and pk_result are left out of the text. Nested
     * objects appear through their own toString.
     */
    @Override
    public String toString() {
        return "FinishEvent{" +
                "delivery_popup=" + delivery_popup +
                ", rank_list=" + rank_list +
                ", rank_list_share_page_url='" + rank_list_share_page_url + '\'' +
                ", finish_info=" + finish_info +
                ", duration=" + duration +
                '}';
    }
}
