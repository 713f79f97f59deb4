/*
 * Stage message covering the whole game cycle, carrying end-of-game data: finish-page text, a
 * popup, the rank list with its bottom info and share URL, and PK results. generalRoomState turns
 * the inherited alive flag into a room state code, and getFinishPageTitle supplies a fallback
 * title. test1 builds a sample instance with only the popup set.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.trtc.live.entity.DeliveryPopup;
import com.eltalix.yanxishe.modules.trtc.live.entity.LiveFinishInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.RankBottomInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.RankUserInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.TeamPkResult;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

/**
 * 整个游戏周期流程
 */

public class GameProcessEventMessage extends BaseProcessEventMessage {

    /**
     * 结束页文案
     */
    LiveFinishInfo finish_info;

    /**
     * 弹窗提示
     */
    DeliveryPopup delivery_popup;

    /**
     * 排行榜
     */
    List<RankUserInfo> rank_list;

    /**
     * 排行榜底部信息
     */
    RankBottomInfo bottom;
    /**
     * 排行榜分享页地址
     */
    String rank_list_share_page_url;

    /**
     * PK结果
     */
    List<TeamPkResult> pk_result;

    /**
     * Sample with only a delivery popup (an empty image list and fixed text); every other field
     * stays at its default, so state is 0 and the stage reads as ended.
     */
    public static GameProcessEventMessage test1() {
        GameProcessEventMessage message = new GameProcessEventMessage();

        DeliveryPopup popup = new DeliveryPopup();
        popup.setImage_list(new ArrayList<>());
        popup.setText("热火本赛季在主场没输过球，这是湖人五连客遇到的强敌。果然在比赛开局，湖人就看他们半分钟连拿5");
        message.setDelivery_popup(popup);

        return message;
    }

    @Override
    protected String getBizLogInfo() {
        return "整个游戏周期";
    }

    /**
     * Returns 1 while state is 1 and 2 otherwise; for example, the default state 0 gives 2.
     */
    public int generalRoomState() {

        return isProcessAlive() ? 1 : 2;

    }

    public RankBottomInfo getBottom() {
        return bottom;
    }

    public DeliveryPopup getDelivery_popup() {
        return delivery_popup;
    }

    /**
     * Returns the same inherited duration field as the base, so resetDuration also affects this
     * value.
     */
    @Override
    public int getDuration() {
        return duration;
    }

    public String getFinishPageTitle() {

        // Falls back to the default text when finish_info is null or its title is empty.
        String title = finish_info != null && !TextUtils.isEmpty(finish_info.getTitle()) ? finish_info.getTitle() : "该讨论已结束";
        return title;
    }

    public LiveFinishInfo getFinish_info() {
        return finish_info;
    }

    public List<TeamPkResult> getPk_result() {
        return pk_result;
    }

    @Override
    public MessageProcessEventProtocol getProcessSection() {

        return MessageProcessEventProtocol.MESSAGE_GAME_PROCESS;
    }

    public List<RankUserInfo> getRank_list() {
        return rank_list;
    }

    public String getRank_list_share_page_url() {
        return rank_list_share_page_url;
    }

    /**
     * Reports emptiness of pk_result as CollectionUtils judges it.
     */
    public boolean isRoomPkResultEmpty() {
        return CollectionUtils.isEmpty(pk_result);
    }

    /**
     * Reports emptiness of rank_list as CollectionUtils judges it.
     */
    public boolean isRoomRankInfoEmpty() {
        return CollectionUtils.isEmpty(rank_list);
    }

    public void setBottom(RankBottomInfo bottom) {
        this.bottom = bottom;
    }

    public void setDelivery_popup(DeliveryPopup delivery_popup) {
        this.delivery_popup = delivery_popup;
    }

    @Override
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
}
