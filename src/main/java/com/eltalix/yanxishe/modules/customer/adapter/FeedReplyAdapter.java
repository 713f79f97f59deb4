package com.eltalix.yanxishe.modules.customer.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.modules.customer.entity.FeedBack;
import com.eltalix.yanxishe.modules.customer.viewholder.FeedBackHolder;
import com.eltalix.yanxishe.person.R;

import java.util.List;

/**
 * The feedback rows of the reply list: each is the feedback list's own row, the content, the time,
 * the new-reply dot and the staff's reply, bound by FeedBackHolder. A row click goes nowhere.
 */
public class FeedReplyAdapter extends BaseQuickAdapter<FeedBack, FeedBackHolder> {

    public FeedReplyAdapter(List<FeedBack> data) {
        super(R.layout.person_item_feed_back, data);
    }

    @Override
    protected FeedBackHolder createBaseViewHolder(View view) {
        return new FeedBackHolder(view, null);
    }

    @Override
    protected void convert(FeedBackHolder helper, FeedBack item) {
        helper.setData(item);
    }
}
