/*
 * Shows the thread of one feedback entry as rows of three view types, each with its own layout and
 * holder. onCreateViewHolder picks the holder by view type, and convert casts back to that holder
 * and feeds it the matching part of the model, so both switches must keep the same numbering. Type
 * 1 shows the feedback detail, and types 2 and 3 both show a reply.
 */
package com.eltalix.yanxishe.modules.customer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.customer.model.FeedBackModel;
import com.eltalix.yanxishe.modules.customer.viewholder.FeedReplyCustomHolder;
import com.eltalix.yanxishe.modules.customer.viewholder.FeedReplyHolder;
import com.eltalix.yanxishe.modules.customer.viewholder.FeedReplyMeHolder;
import com.eltalix.yanxishe.person.R;

import app.feedback.FeedBackListener;

import java.util.List;

public class FeedDetailAdapter extends BaseMultiItemQuickAdapter<FeedBackModel, BaseViewHolder> {

	private FeedBackListener listener;

	public FeedDetailAdapter(List<FeedBackModel> data, FeedBackListener listener) {
		super(data);
		this.listener = listener;
	}

	@Override
	protected void convert(BaseViewHolder holder, FeedBackModel item) {
		// Type 1 reads the feedback detail, while types 2 and 3 read the same reply object and
		// differ only in holder and layout; unknown types bind nothing.
		switch (item.getItemType()){
			case 1:
				((FeedReplyHolder)holder).setData(item.getFeedBackDetail());
				break;
			case 2:
				((FeedReplyMeHolder)holder).setData(item.getFeedBackReply());
				break;
			case 3:
				((FeedReplyCustomHolder)holder).setData(item.getFeedBackReply());
				break;
			default:
				break;
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder( ViewGroup parent,  int viewType) {
		switch (viewType){
			case 1:
				return new FeedReplyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_feed_reply, null, false),listener);
			case 2:
				return new FeedReplyMeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_feed_reply_me, null, false),listener);
			case 3:
				// Unlike the other two holders, this one is built without the listener.
				return new FeedReplyCustomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_feed_reply_custom, null, false));

			default:
				break;
		}
		return super.onCreateViewHolder(parent, viewType);
	}
}
