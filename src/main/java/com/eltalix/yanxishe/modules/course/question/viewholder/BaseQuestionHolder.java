/*
 * Base row holder for question items: it keeps the host context, taken from the item view, and the
 * question callback for subclasses to use when binding and handling taps.
 */
package com.eltalix.yanxishe.modules.course.question.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.course.question.callback.QuestionCallBack;

class BaseQuestionHolder extends BaseViewHolder {

    protected QuestionCallBack mQuestionCallBack;
    protected Context mContext;

    BaseQuestionHolder(View view, QuestionCallBack questionCallBack) {
        super(view);
        this.mContext = itemView.getContext();
        this.mQuestionCallBack = questionCallBack;
    }
}
