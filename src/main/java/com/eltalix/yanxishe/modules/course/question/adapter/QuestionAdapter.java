/*
 * Shows course questions in a list, with one row layout per question. The constructor registers
 * item type 1 with the item_question layout. onCreateViewHolder then builds a QuestionHolder for
 * that type and hands it the shared QuestionCallBack. convert passes each item's QuestionDetail to
 * that holder. Any other view type falls back to the base adapter's default holder.
 */
package com.eltalix.yanxishe.modules.course.question.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.question.callback.QuestionCallBack;
import com.eltalix.yanxishe.modules.course.question.model.QuestionModel;
import com.eltalix.yanxishe.modules.course.question.viewholder.QuestionHolder;

import java.util.List;

public class QuestionAdapter extends BaseMultiItemQuickAdapter<QuestionModel,BaseViewHolder> {
    /**
     * Handed to every QuestionHolder this adapter creates, so all rows report to the same host.
     */
    private QuestionCallBack mQuestionCallBack;

    public QuestionAdapter(List<QuestionModel> data,QuestionCallBack mQuestionCallBack) {
        super(data);
        this.mQuestionCallBack=mQuestionCallBack;
        addItemType(1, R.layout.item_question);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 1:
                // Inflating with a null parent leaves the root's layout params to the holder or
                // RecyclerView rather than to the parent.
                holder = new QuestionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, null, false),mQuestionCallBack);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionModel item) {
        // The QuestionHolder cast below holds only because onCreateViewHolder builds a
        // QuestionHolder for type 1.
        switch (item.getItemType()) {
            case 1:
                ((QuestionHolder)helper).setData(item.getQuestionDetail());
                break;
            default:break;
        }
    }
}
