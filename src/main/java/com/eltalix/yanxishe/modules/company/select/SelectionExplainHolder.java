/*
 * View holder for the explanation row under a question. It finds its two text views once at
 * construction, and on each bind shows the correct answers and the explanation text from a
 * SelectionItemAnswerExplain.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;

import java.util.List;

import callback.DataCallback;

import app.common.CollectionUtils;

public class SelectionExplainHolder extends BaseViewHolder implements DataCallback<SelectionItemAnswerExplain> {

    Context mContext;

    TextView mTvAnswerRightOption;

    TextView mTvAnswerOption;

    public SelectionExplainHolder(View view, BaseQuickAdapter adapter) {
        super(view);
        mContext = view.getContext();
        setAdapter(adapter);
        initView();
    }

    public static SelectionExplainHolder build(ViewGroup parent, BaseQuickAdapter adapter, @LayoutRes int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates without attaching to the parent, because RecyclerView adds the item view
        // itself.
        return new SelectionExplainHolder(inflater.inflate(layoutId, parent, false), adapter);
    }

    public void initView() {
        mTvAnswerRightOption = (TextView) getView(R.id.tv_answer_right_option);
        mTvAnswerOption = (TextView) getView(R.id.tv_answer_option);
    }

    @Override
    public void setData(SelectionItemAnswerExplain data) {
        if (data == null) {
            return;
        }
        // Entries follow the "correct answer" label with no separator, so a list of "A" and "C"
        // shows "正确答案: AC". A null or empty list shows only the label.
        StringBuilder sb = new StringBuilder();
        sb.append("正确答案: ");
        List<String> answerIndexList = data.getRightAnswerIndexList();
        if (!CollectionUtils.isEmpty(answerIndexList)) {
            for (String answer : answerIndexList) {
                sb.append(answer);
            }
        }

        mTvAnswerRightOption.setText(sb.toString());
        mTvAnswerOption.setText( data.getText());
    }
}
