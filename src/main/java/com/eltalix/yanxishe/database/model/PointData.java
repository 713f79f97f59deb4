/*
 * Holds a set of notification and red-dot markers as String fields, one row per set, plus a long
 * id. Only notify_num, my_notify, bought_new_course, user_spread and user_invite map null to "".
 * Every other getter can return null. The id and the two red_dot_tab_my_team fields have getters
 * but no setters in this class.
 */
package com.eltalix.yanxishe.database.model;

public class PointData extends BaseModel {
    /**
     * The id has a getter but no setter, so this class only reads it.
     */
    private long id;
    /**
     * Stored as a String even though it is named a count. No parsing happens here.
     */
    private String notify_num;
    private String my_notify;
    /**
     * is_buy, course_new, new_paper, is_update and is_download return their raw values, so unset
     * fields come back as null.
     */
    private String is_buy;
    private String course_new;
    private String new_paper;
    private String is_update;
    private String is_download;
    private String bought_new_course;//购买的课程更新红点
    private String user_spread;//传播用户分享红点
    private String user_invite;//邀请用户分享红点
    private String customer;//客服红点
    private String new_invite_leanrn;//学习注册
    /**
     * Read-only in this class, since there is no setter.
     */
    private String red_dot_tab_my_team_btn;
    private String studying_remind;
    /**
     * Also has no setter here, so only its getter exposes it.
     */
    private String red_dot_tab_my_team_announcement;
    /**
     * The name is camelCase, unlike the snake_case of the other fields.
     */
    private String feedBack;

    public String getNotify_num() {
        // A null count becomes "", so callers that parse it must handle an empty string as well as
        // digits.
        if (notify_num == null) {
            return "";
        }
        return notify_num;
    }

    public void setNotify_num(String notify_num) {
        this.notify_num = notify_num;
    }

    public String getMy_notify() {
        if (my_notify == null) {
            return "";
        }
        return my_notify;
    }

    public void setMy_notify(String my_notify) {
        this.my_notify = my_notify;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getCourse_new() {
        return course_new;
    }

    public void setCourse_new(String course_new) {
        this.course_new = course_new;
    }

    public String getNew_paper() {
        return new_paper;
    }

    public void setNew_paper(String new_paper) {
        this.new_paper = new_paper;
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public String getIs_update() {
        return is_update;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }


    public String getBought_new_course() {
        // Maps null to "" like the other red-dot getters in this group, so a missing marker reads
        // as empty.
        if (bought_new_course == null) {
            return "";
        }
        return bought_new_course;
    }

    public void setBought_new_course(String bought_new_course) {
        this.bought_new_course = bought_new_course;
    }

    public String getUser_spread() {
        if (user_spread == null) {
            return "";
        }
        return user_spread;
    }

    public void setUser_spread(String user_spread) {
        this.user_spread = user_spread;
    }

    /**
     * No null default, unlike user_invite and user_spread.
     */
    public String getCustomer() {
        return customer;
    }

    public String getNew_invite_leanrn() {
        return new_invite_leanrn;
    }

    public void setNew_invite_leanrn(String new_invite_leanrn) {
        this.new_invite_leanrn = new_invite_leanrn;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getUser_invite() {
        if (user_invite == null) {
            return "";
        }
        return user_invite;
    }

    public void setUser_invite(String user_invite) {
        this.user_invite = user_invite;
    }

    public long getId() {
        return id;
    }

    public String getRed_dot_tab_my_team_btn() {
        return red_dot_tab_my_team_btn;
    }

    public String getStudying_remind() {
        return studying_remind;
    }

    public void setStudying_remind(String studying_remind) {
        this.studying_remind = studying_remind;
    }

    public String getRed_dot_tab_my_team_announcement() {
        return red_dot_tab_my_team_announcement;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }
}
