/*
 * Plain holder for the adapter's empty rows; convert binds nothing to it.
 */
package com.eltalix.yanxishe.modules.course.question.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class QuestionEmptyHolder extends BaseViewHolder {

	public QuestionEmptyHolder(View view) {
		super(view);
	}
}
