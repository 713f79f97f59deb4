/*
 * Binds a row that shows no data. initView looks up no views and setData ignores its Boolean, so
 * the row's look comes only from its layout.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.view.View;

import com.eltalix.yanxishe.modules.study.listener.StudyActionListener;
import com.eltalix.yanxishe.view.DataBinder;

public class StudyBottomHolder extends BaseStudyHolder implements DataBinder<Boolean> {
    public StudyBottomHolder(View itemView, StudyActionListener studyActionListener) {
        super(itemView, studyActionListener);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(Boolean data) {
        initView();
    }
}
