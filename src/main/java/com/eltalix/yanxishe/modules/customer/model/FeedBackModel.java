/*
 * Wraps one row of the feedback screens for a multi-type adapter: the type tag picks the layout
 * and holder, and one of three payload fields carries the row's data.
 * FeedBackList.buildFeedBackList pairs TYPE_FEED_BACK with a FeedBack; the model itself never
 * checks that the filled payload matches the type.
 */
package com.eltalix.yanxishe.modules.customer.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.customer.entity.FeedBack;
import com.eltalix.yanxishe.modules.customer.entity.FeedBackReply;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackDetail;

import java.io.Serializable;

public class FeedBackModel implements MultiItemEntity, Serializable
{
    public static final int TYPE_FEED_BACK   = 1;

    public static final int TYPE_REPLY_ME    = 2;

    public static final int TYPE_REPLY_CUSTOM = 3;

    /**
     * One of the TYPE_ constants; getItemType returns it so the adapter picks the matching holder.
     */
    private int             type;

    private FeedBack        mFeedBack;

    /**
     * Set only for rows that need the full detail; stays null otherwise.
     */
    private FeedBackDetail  mFeedBackDetail;

    private FeedBackReply   mFeedBackReply;

    public FeedBack getFeedBack()
    {
        return mFeedBack;
    }

    public FeedBackDetail getFeedBackDetail()
    {
        return mFeedBackDetail;
    }

    public FeedBackReply getFeedBackReply()
    {
        return mFeedBackReply;
    }

    @Override
    public int getItemType()
    {
        return getType();
    }

    public int getType()
    {
        return type;
    }

    public void setFeedBack(FeedBack feedBack)
    {
        mFeedBack = feedBack;
    }

    public void setFeedBackDetail(FeedBackDetail feedBackDetail)
    {
        mFeedBackDetail = feedBackDetail;
    }

    public void setFeedBackReply(FeedBackReply feedBackReply)
    {
        mFeedBackReply = feedBackReply;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
