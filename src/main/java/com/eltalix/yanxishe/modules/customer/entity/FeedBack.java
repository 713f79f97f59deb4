/*
 * Plain serializable bean for one feedback entry: its numeric id, the submitted text, any reply
 * text, a new-reply flag and the submission time kept as a string. Every getter and setter reads
 * or writes its field directly, with no checks or defaults, so nulls and any int value pass
 * through unchanged.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import java.io.Serializable;

/**
 * 留言反馈
 */

public class FeedBack implements Serializable {

    //反馈id
    private int feedback_id;

    //反馈内容
    private String feedback_content;

    //回复内容
    private String reply_content;

    //是否有新回复消息  1:有
    private int has_new_reply;

    //创建时间
    private String submit_time;

    public String getFeedback_content() {
        return feedback_content;
    }

    public int getFeedback_id() {
        return feedback_id;
    }

    /**
     * The flag is returned as stored; nothing in this class limits it to 0 or 1.
     */
    public int getHas_new_reply() {
        return has_new_reply;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    public void setFeedback_id(int feedback_id) {
        this.feedback_id = feedback_id;
    }

    public void setHas_new_reply(int has_new_reply) {
        this.has_new_reply = has_new_reply;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }
}
