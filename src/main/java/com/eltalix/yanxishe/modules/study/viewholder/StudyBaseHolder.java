/*
 * Base for the study view holders: keeps the StudyCallBack that click handlers report to, possibly
 * null, and a Context taken from the item view.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;

class StudyBaseHolder extends BaseViewHolder {
    StudyCallBack mStudyCallBack;
    Context mContext = itemView.getContext();

    public StudyBaseHolder(View view, StudyCallBack mStudyCallBack) {
        super(view);
        this.mStudyCallBack = mStudyCallBack;
    }
}
