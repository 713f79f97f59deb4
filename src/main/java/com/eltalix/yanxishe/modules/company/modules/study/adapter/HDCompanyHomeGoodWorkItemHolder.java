/*
 * Binds a good-work answer row with the parent holder's logic, then swaps the row background so
 * only the last item gets rounded bottom corners.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPracticeAnswerHolder;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseAnswerItem;

public class HDCompanyHomeGoodWorkItemHolder extends CompanyPracticeAnswerHolder {


    public HDCompanyHomeGoodWorkItemHolder(View itemView, IBaseMultiCallBack multiCallBack, boolean isMe) {
        super(itemView, multiCallBack, isMe);
    }

    @Override
    public void setData(CompanyPractiseAnswerItem item) {
        super.setData(item);

        View contentCl = this.itemView;
        // The background is set on both branches because holders are recycled; setting it only for
        // the last item would leave rounded corners on a reused middle row.
        if (item.isLastItem()) {

            contentCl.setBackground(contentCl.getResources().getDrawable(R.drawable.shape_cr_hd_white_bl_r2_br_r2));
        } else {
            contentCl.setBackground(contentCl.getResources().getDrawable(R.drawable.shape_cr_hd_white));
        }

    }
}
