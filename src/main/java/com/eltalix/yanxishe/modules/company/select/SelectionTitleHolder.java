/*
 * Binds a question title row: a numbered badge whose background shows whether a submitted answer
 * was wrong, and the question stem text.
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

import java.text.MessageFormat;

import callback.DataCallback;

/**
 * 训练营 题文
 */

public class SelectionTitleHolder extends BaseViewHolder implements DataCallback<SelectionItemTitle> {
    Context mContext;
    TextView mTvTitleIndex;
    TextView mTvTitle;

    public SelectionTitleHolder(View view, BaseQuickAdapter adapter) {
        super(view);

        mContext = view.getContext();
        setAdapter(adapter);
        initView();
    }

    public static SelectionTitleHolder build(ViewGroup parent, BaseQuickAdapter adapter, @LayoutRes int layoutResId) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new SelectionTitleHolder(itemView, adapter);
    }

    public void initView() {
        mTvTitleIndex = getView(R.id.tv_title_index);
        mTvTitle = getView(R.id.tv_title);
    }

    @Override
    public void setData(SelectionItemTitle data) {
        if (data == null) {
            return;
        }

        // The flag is set in SelectionBundle as submitted and not correct, so an unsubmitted
        // question always shows the other background.
        mTvTitleIndex.setBackgroundResource(data.isSubmitedAndNoBingo() ?
                R.mipmap.company_selection_top_index_wrong : R.mipmap.company_selection_top_index_right);
        // The zero-based group index becomes a 1-based number, e.g. index 0 shows "第1题";
        // MessageFormat applies locale grouping, so 1000 would print as "1,000".
        mTvTitleIndex.setText(MessageFormat.format("第{0}题", data.getIndexOfSelectionsGroup() + 1));
        mTvTitle.setText(data.getText());
    }
}
