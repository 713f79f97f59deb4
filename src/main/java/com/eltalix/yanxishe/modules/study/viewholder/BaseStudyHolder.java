package com.eltalix.yanxishe.modules.study.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.study.listener.StudyActionListener;

/**
 * Row of the study list that reports its taps to a StudyActionListener.
 */
class BaseStudyHolder extends BaseViewHolder {
    StudyActionListener mStudyCallBack;
    Context mContext = itemView.getContext();

    public BaseStudyHolder(View view, StudyActionListener studyActionListener) {
        super(view);
        this.mStudyCallBack = studyActionListener;
    }
}
