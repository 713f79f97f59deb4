/*
 * Server reply to a feedback submission, as a BaseNetData subclass carrying title, content, time
 * and replier as strings. Accessors pass values through unchanged, and hasMoreData always returns
 * false, so this result never signals more data to load.
 */
package com.eltalix.yanxishe.modules.customer.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 提交反馈的返回
 */

public class FeedBackResult extends BaseNetData {

    //提交标题
    private String title;

    //提交内容
    private String content;

    //提交时间
    private String current_time;

    //回复人
    private String reply_user;

    public String getContent() {
        return content;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public String getReply_user() {
        return reply_user;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public void setReply_user(String reply_user) {
        this.reply_user = reply_user;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
