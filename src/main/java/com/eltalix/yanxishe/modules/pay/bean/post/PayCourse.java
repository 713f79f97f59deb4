package com.eltalix.yanxishe.modules.pay.bean.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * The body of a single-course payment order (/pay_course): the course, the amount in fen, the
 * coins used with a deduction plan, and the channel the order is paid through.
 */
public class PayCourse extends BasePost {
    private String uid;
    private String course_id;
    private String course_title;
    private String channel;
    private String amount;
    private int gift_id;
    private String group_id;
    private String app_channel;
    private int pay_yanzhi;
    private int pay_type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setApp_channel(String app_channel) {
        this.app_channel = app_channel;
    }

    public void setPay_yanzhi(int pay_yanzhi) {
        this.pay_yanzhi = pay_yanzhi;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
