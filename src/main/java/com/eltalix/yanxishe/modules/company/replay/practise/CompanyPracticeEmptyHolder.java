/*
 * Shows the tip text of an empty-list item in a single TextView that initView looks up once.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;

/**
 * 作业空视图holder
 *
 */
public class CompanyPracticeEmptyHolder extends AbsBaseMultiViewHolder<CompanyPractiseEmptyItem> {

    private TextView tvTip;

    public CompanyPracticeEmptyHolder(View itemView, IBaseMultiCallBack baseItemCallBack) {
        super(itemView, baseItemCallBack);
    }

    @Override
    public void initView() {
        tvTip = (TextView) getView(R.id.tv_empty_tip);
    }

    @Override
    public void setData(CompanyPractiseEmptyItem data) {
        // A null item leaves the previous tip text in place.
        if (data == null) {
            return;
        }
        tvTip.setText(data.getTip());
    }
}
