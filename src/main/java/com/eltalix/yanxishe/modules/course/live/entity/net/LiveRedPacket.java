/*
 * Describes one red packet in a live course: its title, image and texts, the prize and reward
 * amount, its timers and its claim state. The three constants name the rob_state values, so
 * rob_state can be compared against them instead of bare numbers. Each field has a plain
 * getter/setter pair except btn_page_url, which is public. hasMoreData is fixed to false.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * Description:红包信息
 */
public class LiveRedPacket extends BaseNetData {
    /**红包状态，待开启*/
    public static final int WAIT_FOR_OPEN =0;
    /**红包状态，已开启，中奖了*/
    public static final int OPEN_WITH_PRIZE =1;
    /**红包状态，已开启，空手而归*/
    public static final int OPEN_WITHOUT_PRIZE =2;
    /**
     * 标题
     */
    private String title;
    /**
     * 多少秒后开奖
     */
    private int delay_seconds;
    /**
     * 文字内容描述
     */
    private String prize_desc;
    /**
     * 奖品类型
     */
    private int prize_type;
    /**
     * 获取到的言值
     */
    private int obtain_yanzhi;
    /**
     *  红包id
     */
    private int prize_id;
    /**
     * 按钮文字
     */
    private String rob_btn;
    /**
     * 到期时间
     */
    private int expires_in;
    /**
     * 领取状态
     * 0：待开奖
     * 1：获奖
     * 2：未中奖
     */
    private int rob_state;
    /**
     * 红包图片
     */
    private String prize_image;
    /**
     * 开启后分享按钮跳转链接
     */
    public String  btn_page_url;
    /**
     * 开启后红包的分享按钮名字
     */
    private String  share_btn_name;

    /**
     * Counted in seconds; for example, 10 means the draw happens ten seconds later.
     */
    public int getDelay_seconds() {
        return delay_seconds;
    }

    public void setDelay_seconds(int delay_seconds) {
        this.delay_seconds = delay_seconds;
    }

    public String getPrize_desc() {
        return prize_desc;
    }

    public void setPrize_desc(String prize_desc) {
        this.prize_desc = prize_desc;
    }

    public int getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(int prize_type) {
        this.prize_type = prize_type;
    }

    /**
     * A plain int reward amount. Read it together with rob_state, since this class does not zero
     * it for a packet without a prize.
     */
    public int getObtain_yanzhi() {
        return obtain_yanzhi;
    }

    public void setObtain_yanzhi(int obtain_yanzhi) {
        this.obtain_yanzhi = obtain_yanzhi;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public String getRob_btn() {
        return rob_btn;
    }

    public void setRob_btn(String rob_btn) {
        this.rob_btn = rob_btn;
    }

    /**
     * Unlike delay_seconds, expires_in has no stated unit, so do not assume seconds.
     */
    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    /**
     * Pairs with WAIT_FOR_OPEN (0), OPEN_WITH_PRIZE (1) and OPEN_WITHOUT_PRIZE (2). An unset field
     * reads 0, the waiting state, and no check rejects other values.
     */
    public int getRob_state() {
        return rob_state;
    }

    public void setRob_state(int rob_state) {
        this.rob_state = rob_state;
    }

    public String getPrize_image() {
        return prize_image;
    }

    public void setPrize_image(String prize_image) {
        this.prize_image = prize_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_btn_name() {
        return share_btn_name;
    }
    public void setShare_btn_name(String share_btn_name) {
        this.share_btn_name = share_btn_name;
    }
    /**
     * Always false, because a single packet has no further data.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
