/*
 * Adapter that lays each QuestionOld out with item_old_question through QuestionOldHolder. On
 * every bind it gives the holder the shared QuestionOldCallBack, then calls setData, so clicks on
 * the same-ask area reach the adapter's owner.
 */
package com.eltalix.yanxishe.modules.course.question;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;

import java.util.List;

public class QuestionOldAdapter extends BaseQuickAdapter<QuestionOld, QuestionOldHolder> {
    private QuestionOldCallBack callBack;

    public QuestionOldAdapter(List<QuestionOld> items, QuestionOldCallBack callBack) {
        super(R.layout.item_old_question, items);
        this.callBack = callBack;
    }

    @Override
    protected void convert(QuestionOldHolder helper, QuestionOld item) {
        // The list library calls convert once per bound row. Routing it through bindItem lets
        // subclasses override binding.
        bindItem(helper, item);
    }

    protected void bindItem(QuestionOldHolder holder, QuestionOld item) {
        holder.setQuestionOldCallBack(callBack);
        holder.setData(item);
    }
}
