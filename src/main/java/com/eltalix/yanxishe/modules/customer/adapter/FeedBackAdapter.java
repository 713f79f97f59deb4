/*
 * Binds a list of feedback entries to a RecyclerView: onCreateViewHolder builds a FeedBackHolder
 * for view type 1, convert fills it with the entry's feedback, and any other type falls back to
 * the base adapter.
 */
package com.eltalix.yanxishe.modules.customer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.customer.model.FeedBackModel;
import com.eltalix.yanxishe.modules.customer.viewholder.FeedBackHolder;
import com.eltalix.yanxishe.person.R;

import app.feedback.FeedBackListener;

import java.util.List;

public class FeedBackAdapter extends BaseMultiItemQuickAdapter<FeedBackModel, BaseViewHolder> {

	/**
	 * Handed to every FeedBackHolder this adapter creates.
	 */
	private FeedBackListener listener;

	public FeedBackAdapter(List<FeedBackModel> data, FeedBackListener listener) {
		super(data);
		this.listener = listener;
	}

	@Override
	protected void convert(BaseViewHolder holder, FeedBackModel item) {
		// Only type-1 items are bound here; the cast holds because onCreateViewHolder builds a
		// FeedBackHolder for that same type.
		if (item.getItemType() == 1) {
			((FeedBackHolder) holder).setData(item.getFeedBack());
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1:
				return new FeedBackHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_feed_back, null, false),listener);

			default:
		}
		return super.onCreateViewHolder(parent, viewType);
	}
}
