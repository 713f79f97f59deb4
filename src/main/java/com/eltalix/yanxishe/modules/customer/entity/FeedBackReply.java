/*
 * Plain serializable bean for one reply in a feedback thread: who replied, the reply text, an
 * admin flag, the reply time as a string and the screenshots as a single string. Accessors read
 * and write fields directly with no validation or defaults, so nulls pass through.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import java.io.Serializable;

/**
 * 留言回复
 */

public class FeedBackReply implements Serializable {

    //回复人名称
    private String reply_user_name;

    //回复内容
    private String reply_content;

    //是否是管理员回复 1:管理员
    private int is_admin_reply;

    //回复时间
    private String reply_time;

    //反馈的截图
    private String images;

    /**
     * Screenshots come back as one unparsed string; this class does not split them into separate
     * images.
     */
    public String getImages() {
        return images;
    }

    public int getIs_admin_reply() {
        return is_admin_reply;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getReply_user_name() {
        return reply_user_name;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIs_admin_reply(int is_admin_reply) {
        this.is_admin_reply = is_admin_reply;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }
}
