/*
 * Holds the reply to a live-course booking: the booking count, contest-lesson texts and reward,
 * two CoinGameNotice payloads and a subscribe page URL. Fields use plain getters and setters. The
 * only derived value is isNeedShowRecommendPage, which tests only the URL, and hasMoreData is
 * fixed to false.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

public class LiveOrder extends BaseNetData {

    private int bespeak_num;                    //多少人预约

    private String challenge_title;             //赛课的标题
    private String challenge_desc;              //赛课的简介
    /**
     * Held as a String, so it is kept exactly as given and never parsed as a number.
     */
    private String challenge_num;               //赛课的口号
    /**
     * An int flag rather than a boolean; an unset field reads 0.
     */
    private int is_challenge;                   //是否参加赛课
    private int challenge_yanzhi;               //赛课之后能得到的奖励

    /**
     * Only this field carries the m prefix, which is why its accessors are named getCoinGameNotice
     * and setCoinGameNotice.
     */
    private CoinGameNotice mCoinGameNotice;                 //赛课返回数据

    /**
     * 日历事件
     */
    private CoinGameNotice calendar_event;

    /**
     * 当为非空时，需要显示推荐页
     */
    private String mp_subscribe_page_url;

    public int getBespeak_num() {
        return bespeak_num;
    }

    public void setBespeak_num(int bespeak_num) {
        this.bespeak_num = bespeak_num;
    }

    public String getChallenge_title() {
        return challenge_title;
    }

    public void setChallenge_title(String challenge_title) {
        this.challenge_title = challenge_title;
    }

    public String getChallenge_desc() {
        return challenge_desc;
    }

    public void setChallenge_desc(String challenge_desc) {
        this.challenge_desc = challenge_desc;
    }

    public String getChallenge_num() {
        return challenge_num;
    }

    public void setChallenge_num(String challenge_num) {
        this.challenge_num = challenge_num;
    }

    public int getIs_challenge() {
        return is_challenge;
    }

    public void setIs_challenge(int is_challenge) {
        this.is_challenge = is_challenge;
    }

    public int getChallenge_yanzhi() {
        return challenge_yanzhi;
    }

    public void setChallenge_yanzhi(int challenge_yanzhi) {
        this.challenge_yanzhi = challenge_yanzhi;
    }

    public CoinGameNotice getCoinGameNotice() {
        return mCoinGameNotice;
    }

    public void setCoinGameNotice(CoinGameNotice coinGameNotice) {
        mCoinGameNotice = coinGameNotice;
    }

    /**
     * Lists every field, including both CoinGameNotice values through their own toString, so the
     * output covers the whole reply for logging.
     */
    @Override
    public String toString() {
        return "LiveOrder{" +
                "bespeak_num=" + bespeak_num +
                ", challenge_title='" + challenge_title + '\'' +
                ", challenge_desc='" + challenge_desc + '\'' +
                ", challenge_num='" + challenge_num + '\'' +
                ", is_challenge=" + is_challenge +
                ", challenge_yanzhi=" + challenge_yanzhi +
                ", mCoinGameNotice=" + mCoinGameNotice +
                ", calendar_event=" + calendar_event +
                ", mp_subscribe_page_url='" + mp_subscribe_page_url + '\'' +
                '}';
    }

    public String getMp_subscribe_page_url() {
        return mp_subscribe_page_url;
    }

    public void setMp_subscribe_page_url(String mp_subscribe_page_url) {
        this.mp_subscribe_page_url = mp_subscribe_page_url;
    }

    public CoinGameNotice getCalendar_event() {
        return calendar_event;
    }

    public void setCalendar_event(CoinGameNotice calendar_event) {
        this.calendar_event = calendar_event;
    }

    /**
     * 是否需要显示推荐的直播页，当有了订阅重定向参数时就需要显示推荐的直播页
     */
    public boolean isNeedShowRecommendPage() {
        // TextUtils.isEmpty is true for null or a zero-length string. So null or "" gives false,
        // while any other text, even a single space, gives true.
        return !TextUtils.isEmpty(mp_subscribe_page_url);
    }

    /**
     * Always false, because the reply holds no further page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
