/*
 * Holds and binds one earlier-question row. setData first looks up the row's views, then fills the
 * avatar, asker name, question text and ask count. It styles the same-ask control by the item's
 * flag and tags that control with the item. One click listener per holder reads the tagged item.
 * It either shows an already-asked toast or passes the question id to AnimationCallback.onSameAsk.
 */
package com.eltalix.yanxishe.modules.course.question.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.permission.ImageLoader2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionOld;
import com.eltalix.yanxishe.widget.CircleImageView;

import callback.DataCallback;

import questioncallback.AnimationCallback;

public class QuestionOldHolder extends BaseViewHolder implements DataCallback<QuestionOld> {

	private CircleImageView mImageView;
	private RelativeLayout mLayout;
	private TextView mTextView;
	/**
	 * Created once per holder and reused across rebinds; it reads the item from the view tag, so
	 * it always acts on the item bound most recently.
	 */
	private CallBackListener mListener;
	private Context mContext;
	private AnimationCallback mQuestionOldCallBack;
	private ImageView imageIcon;

	public QuestionOldHolder(View itemView, AnimationCallback callBack) {
		super(itemView);
		mQuestionOldCallBack = callBack;
		mListener = new CallBackListener();
		mContext = itemView.getContext();
	}



	/**
	 * Called at the start of every setData, so the view fields are filled before any of them is
	 * used.
	 */
	public void initView() {
		mImageView = getView(R.id.image_item_old_question);
		imageIcon=getView(R.id.image_item_old_question_icon);
		mLayout = getView(R.id.layout_item_old_question_same);
		mTextView = getView(R.id.text_item_old_question_same);
	}

	@Override public void setData(QuestionOld value) {
		initView();

		setGone(R.id.tv_item_old_question_title, value.isFirstItem());
		ImageLoader2.displayImagePlaceholder(mContext, value.getPhoto(), mImageView, R.mipmap.ic_default_white);
		setText(R.id.text_item_question_name, mContext.getResources().getString(R.string.questioner) + value
				.getName());
		setText(R.id.text_item_question_content, value.getContent());
		// The number comes before the resource suffix, so an ask count of 5 renders as 5 followed
		// by that string.
		setText(R.id.text_item_question_count, value.getAsk_number() + mContext.getResources().getString(R
				.string.question_count));
		// Only the value 1 selects the submitted icon, grey colour and same-question text. Every
		// other value gets the submit icon, blue colour and submit text.
		if (value.getIs_same_ask() == 1) {
			imageIcon.setImageResource(R.mipmap.ic_question_submit_already);
			mTextView.setTextColor(mContext.getResources().getColor(R.color.HD_grey03));
			mTextView.setText(mContext.getResources().getString(R.string.question_same));
		} else {
			imageIcon.setImageResource(R.mipmap.ic_question_submit);
			mTextView.setTextColor(mContext.getResources().getColor(R.color.blue01));
			mTextView.setText(mContext.getResources().getString(R.string.video_submit));
		}

		// The tag carries the bound item so the shared listener works on the current row even
		// after the holder is recycled.
		mLayout.setTag(value);
		mLayout.setOnClickListener(mListener);
	}

	private class CallBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			QuestionOld tagData = (QuestionOld) v.getTag();
			// A null tag means setData has not run for this view, so the tap is ignored.
			if (tagData != null) {
				if (tagData.getIs_same_ask() == 1) {
					ToastUtils.showShort(mContext.getResources().getString(R.string.question_already));
				} else {
					// Without a callback, a tap on a not-yet-asked question does nothing.
					if (mQuestionOldCallBack != null) {
						mQuestionOldCallBack.onSameAsk(tagData.getId());
					}
				}
			}
		}
	}
}
