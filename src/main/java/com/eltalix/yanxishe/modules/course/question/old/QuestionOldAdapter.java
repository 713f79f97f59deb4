/*
 * Adapter that binds each QuestionOld into a QuestionOldHolder using the item_old_question layout.
 * The fragment adds a header view, so each item's adapter position is one above its list index.
 */
package com.eltalix.yanxishe.modules.course.question.old;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;

import java.util.List;

/**
 * 直播页面 老提问区
 * 列表适配器
 */

public class QuestionOldAdapter extends BaseQuickAdapter<QuestionOld,QuestionOldHolder> {

    private QuestionOldCallBack mQuestionOldCallBack;

    public QuestionOldAdapter(List<QuestionOld> data,QuestionOldCallBack listener) {
        super(R.layout.item_old_question, data);
        mQuestionOldCallBack = listener;
    }

    @Override
    protected void convert(QuestionOldHolder helper, QuestionOld item) {
        // The callback is set again on every bind because holders are recycled between items.
        helper.setQuestionOldCallBack(mQuestionOldCallBack);
        helper.setData(item);
    }
}
