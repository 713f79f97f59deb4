/*
 * Reuses the practice big-title holder and, once at construction, gives its cl_sort_content view a
 * white background with rounded top corners; because it is set in the constructor, it holds for
 * every item later bound.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseBigTitleHolder;

public class HDCompanyHomePracticeTitleHolder extends CompanyPractiseBigTitleHolder {


    public HDCompanyHomePracticeTitleHolder(View itemView, IBaseMultiCallBack multiCallBack) {
        super(itemView, multiCallBack);

        getView(R.id.cl_sort_content).setBackground(itemView.getResources().getDrawable(R.drawable.shape_cr_hd_white_tl_r2_tr_r2));
    }


}
