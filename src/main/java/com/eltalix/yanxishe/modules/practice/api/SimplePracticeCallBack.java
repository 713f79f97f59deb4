/*
 * Gives every IPractice method an empty body, so a host can subclass it and override only the
 * events it cares about.
 */
package com.eltalix.yanxishe.modules.practice.api;

import android.view.View;

import com.eltalix.yanxishe.modules.practice.entity.net.PracticeDetailMuti;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeDetailSingle;

/**
 * PracticeTitleNewHolder casts its callback to IPractice, so an instance of this class gives a
 * working callback where no handling is needed.
 */
public class SimplePracticeCallBack implements IPractice {
    @Override
    public void addErrorView(View errorTipView) {
    }

    @Override
    public void onOrderChanged(String order) {
    }

    @Override
    public void onCourseInfoGot(String courseId, int coursePrice) {

    }

    @Override
    public void onTitleGot(String courseId) {

    }

    @Override
    public void onPageTypeChanged(int pageType) {

    }

    @Override
    public void onPracticeDetailMutiGot(PracticeDetailMuti practiceDetailMuti) {

    }

    @Override
    public void onPracticeDetailSingleGot(PracticeDetailSingle practiceDetailSingle) {

    }

    @Override
    public void onPracticeTabClick(int pageType, String tabName) {

    }
}
