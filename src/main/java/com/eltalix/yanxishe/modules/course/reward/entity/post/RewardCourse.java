package com.eltalix.yanxishe.modules.course.reward.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * The body of a course reward's order: the course, the amount in cents, how it is paid and
 * the payer's phone.
 */
public class RewardCourse extends BasePostEntity {

    private String course_id;
    private String course_title;
    private String amount;
    private String channel;
    private String order_type;
    private String user_phone;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setAmount(int amount) {
        setAmount(String.valueOf(amount));
    }
}
