/*
 * Adapts a list of QuestionModel rows to two row kinds: type 1 rows show an earlier question
 * through QuestionOldHolder, and type 2 rows are empty placeholders. onCreateViewHolder builds
 * these holders itself, and each question holder gets the AnimationCallback given to the
 * constructor. convert then binds data only to question rows.
 */
package com.eltalix.yanxishe.modules.course.question.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.question.model.QuestionModel;
import com.eltalix.yanxishe.modules.course.question.viewholder.QuestionEmptyHolder;
import com.eltalix.yanxishe.modules.course.question.viewholder.QuestionOldHolder;

import java.util.List;

import questioncallback.AnimationCallback;

public class QuestionOldAdapter extends BaseMultiItemQuickAdapter<QuestionModel, BaseViewHolder> {

	/**
	 * Handed to every QuestionOldHolder created here, which calls it when a row's same-ask control
	 * is tapped.
	 */
	private AnimationCallback callBack;

	public QuestionOldAdapter(List<QuestionModel> data, AnimationCallback callBack) {
		super(data);
		this.callBack = callBack;
		// 1: old question item, 2: empty item
		addItemType(1, R.layout.item_old_question);
		addItemType(2, R.layout.question_item_empty);
	}

	@Override
	protected void convert(BaseViewHolder helper, QuestionModel item) {
		switch (item.getItemType()) {
			// The cast holds because onCreateViewHolder returns a QuestionOldHolder for type 1.
			// Empty rows of type 2 need no binding, so they fall through.
			case 1:
				((QuestionOldHolder) helper).setData(item.getQuestionOld());
				break;
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1:
				return new QuestionOldHolder(LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_old_question, parent, false), callBack);
			case 2:
				return new QuestionEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
						.question_item_empty, parent, false));
			default:
				// Any other view type falls back to the base adapter's own holder.
				return super.onCreateViewHolder(parent, viewType);
		}
	}
}
