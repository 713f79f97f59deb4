/*
 * A serializable ticket or coupon tied to a course. Gson fills it from JSON using the
 * SerializedName keys. Most getters return the raw value, but corner_mark, page_url and
 * send_page_url come back as "" when absent. Two predicates compare int fields with private codes,
 * and the public status constants give callers named values to compare with getStatus.
 */
package com.eltalix.yanxishe.modules.account.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargeTicket implements Serializable {
    /**
     * The five status codes run from 0 to 4 and line up with the values listed for the status
     * field.
     */
    public static final int TICKET_STATUE_NOT_USE = 0x00;//未使用
    public static final int TICKET_STATUE_USED = 0x01;//已使用
    public static final int TICKET_STATUE_OVERDUE = 0x02;//已过期
    public static final int TICKET_STATUE_RECEIVED = 0x03;//已领取
    public static final int TICKET_STATUE_LOSE = 0x04;//已失效

    /**
     * The value is 31 in decimal; isListenCourseBillType compares taste_type with it.
     */
    private static final int TASTE_TYPE_LISTEN_COURSE_BILL = 0x1F;//免费试听清单
    /**
     * hasSelectedSeat compares seat_state with this value of 1.
     */
    private static final int SEAT_STATE_SELECTED = 0x01;//已选座

    /**
     * Each key matches its field name, so renaming a field keeps the JSON mapping as long as the
     * annotation stays.
     */
    @SerializedName("address")
    private String address;//课程地址
    @SerializedName("corner_mark")
    private String corner_mark;//课程图片角标中间文案
    @SerializedName("cover_image")
    private String cover_image;//课程封面
    @SerializedName("desc")
    private String desc;//优惠券说明
    @SerializedName("expire_time")
    private String expire_time;//过期时间
    @SerializedName("from_user")
    private String from_user;//赠予好友名
    @SerializedName("h5_url")
    private String h5_url;//优惠券详情跳转
    @SerializedName("jump_type")
    private int jump_type;//跳转方式
    @SerializedName("open_class_img")
    private String open_class_img;//开课情况图片链接
    @SerializedName("seat")
    private String seat;//座位编号
    @SerializedName("seat_state")
    private int seat_state;//是否选座
    @SerializedName("state_desc")
    private String state_desc;//课程状态描述
    @SerializedName("page_url")
    private String page_url;//课程详情跳转
    @SerializedName("send_page_url")
    private String send_page_url;//课程转赠跳转
    @SerializedName("status")
    private int status;//当前优惠券状态（0未使用, 1已使用, 2已过期, 3已领取, 4作废）
    @SerializedName("taste_type")
    private int taste_type;//体验课类型
    @SerializedName("title")
    private String title;//课程名称

    public String getAddress() {
        return address;
    }

    /**
     * Never returns null: a missing corner_mark becomes "", so callers can use it as text without
     * a null check.
     */
    public String getCorner_mark() {
        String corner_mark = this.corner_mark;
        return corner_mark == null ? "" : corner_mark;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getDesc() {
        return desc;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getFrom_user() {
        return from_user;
    }

    public String getH5_url() {
        return h5_url;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getOpen_class_img() {
        return open_class_img;
    }

    /**
     * A missing page_url comes back as "", never null.
     */
    public String getPage_url() {
        String page_url = this.page_url;
        return page_url == null ? "" : page_url;
    }

    public String getSeat() {
        return seat;
    }

    public int getSeat_state() {
        return seat_state;
    }

    /**
     * A missing send_page_url comes back as "", never null.
     */
    public String getSend_page_url() {
        String send_page_url = this.send_page_url;
        return send_page_url == null ? "" : send_page_url;
    }

    public String getState_desc() {
        return state_desc;
    }

    public int getStatus() {
        return status;
    }

    public int getTaste_type() {
        return taste_type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when seat_state is exactly 1. The default of 0, or any other value such as 2,
     * gives false.
     */
    public boolean hasSelectedSeat() {
        return this.seat_state == SEAT_STATE_SELECTED;
    }

    /**
     * Goes through getTaste_type and is true only for 31; for example, taste_type 0 from a
     * response without the key gives false.
     */
    public boolean isListenCourseBillType() {
        return getTaste_type() == TASTE_TYPE_LISTEN_COURSE_BILL;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setOpen_class_img(String open_class_img) {
        this.open_class_img = open_class_img;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setSeat_state(int seat_state) {
        this.seat_state = seat_state;
    }

    public void setSend_page_url(String send_page_url) {
        this.send_page_url = send_page_url;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaste_type(int taste_type) {
        this.taste_type = taste_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
