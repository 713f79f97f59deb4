/*
 * Request body for launching a discussion round in a live session, carrying duration, group size,
 * live id, whether this is the last round and an optional notice. It only holds values; the
 * last-round flag is taken as a boolean but stored and returned as 1 or 0.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.post;

import java.io.Serializable;

public class DiscussLanuch implements Serializable {
    int discuss_duration;
    int group_user_num;
    String sslive_id;
    /**
     * Starts at 3 and has no accessor in this class.
     */
    int current_discuss_rounds_num = 3;
    int last_discuss_is;//是否为最后一轮 1：是，0：不是
    String notice_content;//通知内容
    boolean notice_add_is;//是否要添加公告

    public int getDiscuss_duration() {
        return discuss_duration;
    }

    public int getGroup_user_num() {
        return group_user_num;
    }

    public int getLast_discuss_is() {
        return last_discuss_is;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public String getSslive_id() {
        return sslive_id;
    }

    public boolean isNotice_add_is() {
        return notice_add_is;
    }

    public void setDiscuss_duration(int discuss_duration) {
        this.discuss_duration = discuss_duration;
    }

    public void setGroup_user_num(int group_user_num) {
        this.group_user_num = group_user_num;
    }

    /**
     * Converts the flag to the int form held in the field: true stores 1 and false stores 0, so
     * getLast_discuss_is returns 1 or 0.
     */
    public void setLast_discuss_is(boolean last_discuss_is) {
        this.last_discuss_is = last_discuss_is ? 1 : 0;
    }

    public void setNotice_add_is(boolean notice_add_is) {
        this.notice_add_is = notice_add_is;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public void setSslive_id(String sslive_id) {
        this.sslive_id = sslive_id;
    }
}
