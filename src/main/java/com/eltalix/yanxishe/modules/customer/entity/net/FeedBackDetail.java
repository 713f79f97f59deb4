/*
 * Holds the server payload for one feedback entry: its text, a comma-separated image string, the
 * submit time and the list of replies, each exposed through a plain getter and setter.
 */
package com.eltalix.yanxishe.modules.customer.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.customer.entity.FeedBackReply;

import java.util.List;

public class FeedBackDetail extends BaseNetData
{
    private String              feedback_content;

    /**
     * Comma-separated image addresses; FeedReplyHolder splits this on commas and shows at most the
     * first three.
     */
    private String              images;

    private List<FeedBackReply> reply_list;

    private String              submit_time;

    public String getFeedback_content()
    {
        return feedback_content;
    }

    public String getImages()
    {
        return images;
    }

    public List<FeedBackReply> getReply_list()
    {
        return reply_list;
    }

    public String getSubmit_time()
    {
        return submit_time;
    }

    public void setFeedback_content(String feedback_content)
    {
        this.feedback_content = feedback_content;
    }

    public void setImages(String images)
    {
        this.images = images;
    }

    public void setReply_list(List<FeedBackReply> reply_list)
    {
        this.reply_list = reply_list;
    }

    public void setSubmit_time(String submit_time)
    {
        this.submit_time = submit_time;
    }

    /**
     * Always false, so paging logic treats this detail as one complete result with no further
     * page.
     */
    @Override
    public boolean hasMoreData()
    {
        return false;
    }
}
