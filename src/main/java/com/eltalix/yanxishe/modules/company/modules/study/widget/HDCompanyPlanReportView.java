/*
 * Shows a plan's completion report. setData copies the finishers' avatars, the finisher text, the
 * result text and the button label from a CompanyStudyPlanBean, and the detail button opens the
 * report page through Router. getTabTitle always returns an empty string, and the view keeps the
 * bean only inside the click listener.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import router.Router;

public class HDCompanyPlanReportView extends AbsTabContent {
    private TextView progressText;
    private SDAvatarListLayout avatarList;
    private TextView learnTogetherDesc;
    private TextView reportInfo;
    private TextView seeDetail;

    public HDCompanyPlanReportView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyPlanReportView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyPlanReportView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout's children are attached under this view, so initViews must follow for its
        // lookups to find them.
        FrameLayout.inflate(context, R.layout.view_company_plan_report, this);
        initViews();
    }

    private void initViews() {
        progressText = findViewById(R.id.tv_finish_progress);
        avatarList = findViewById(R.id.cv_avatar_list);
        learnTogetherDesc = findViewById(R.id.tv_learn_together_dec);
        reportInfo = findViewById(R.id.tv_report_info);
        seeDetail = findViewById(R.id.tv_see_detail);
    }

    @Override
    public String getTabTitle() {
        return "";
    }

    public void setData(final CompanyStudyPlanBean planData) {
        // A null bean leaves the previous texts and listener unchanged.
        if (planData == null) {
            return;
        }

        avatarList.setAvatarListUrl(planData.getFinish_head_img_list());
        learnTogetherDesc.setText(planData.getFinish_user());
        reportInfo.setText(planData.getResult_str());
        seeDetail.setText(planData.getButton_title());

        // The listener captures this call's planData, so each setData call replaces the click
        // target with the newest report URL.
        seeDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(Uri.parse(planData.getReport_page_url())).navigation(getContext());
            }
        });
    }

}
