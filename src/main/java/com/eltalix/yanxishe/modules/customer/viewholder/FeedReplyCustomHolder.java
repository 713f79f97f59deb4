/*
 * Binds a reply row showing the replier's name, time and text, with no images; initView is empty
 * because each text is set directly by id.
 */
package com.eltalix.yanxishe.modules.customer.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.customer.entity.FeedBackReply;
import com.eltalix.yanxishe.person.R;

import callback.DataCallback;

public class FeedReplyCustomHolder extends BaseViewHolder implements DataCallback<FeedBackReply>
{

    public FeedReplyCustomHolder(View view)
    {
        super(view);
    }

    public void initView()
    {

    }

    @Override
    public void setData(FeedBackReply item)
    {
        // Every field is set on each bind, so a recycled row never keeps old text.
        initView();
        setText(R.id.text_item_feed_reply_custom_user, item.getReply_user_name());
        setText(R.id.text_item_feed_reply_custom_time, item.getReply_time());
        setText(R.id.text_item_feed_reply_custom_content, item.getReply_content());
    }
}
