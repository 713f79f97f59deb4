/*
 * Extends the multi-list callback with events for the practice screens: an error view to add, sort
 * order and page-type changes, tab clicks, and course, title and detail results.
 */
package com.eltalix.yanxishe.modules.practice.api;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeDetailMuti;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeDetailSingle;

public interface IPractice extends IBaseMultiCallBack {
    void addErrorView(View errorTipView);

    /**
     * PracticeTitleNewHolder passes one of the PRACTICE_ANSWER_ORDER_* keys here.
     */
    void onOrderChanged(String order);

    void onCourseInfoGot(String courseId, int coursePrice);

    void onTitleGot(String courseId);

    void onPageTypeChanged(int pageType);

    void onPracticeDetailMutiGot(PracticeDetailMuti practiceDetailMuti);

    void onPracticeDetailSingleGot(PracticeDetailSingle practiceDetailSingle);

    void onPracticeTabClick(int pageType, String tabName);
}
