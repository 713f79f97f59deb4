/*
 * Renders one study plan card. setData shows or hides the card and fills its title, time range,
 * avatars, progress text, button style and optional status icon from a CompanyStudyPlanBean. One
 * click listener, set once in initViews, reads the current bean at click time, so it follows each
 * setData call. A click on a card with a page URL navigates through Router and then logs an
 * element-click analytics event. Unlike the tab views, this class extends FrameLayout directly.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import router.Router;

import analytics.ElementTrack;

import app.common.ScreenUtils;

import app.permission.ImageLoader2;

public class HDCompanyStudyPlanItemView extends FrameLayout {

    private Context context;
    private CompanyStudyPlanBean planData;
    private WebImageView planStatusIcon;
    private TextView courseName;
    private TextView startTime;
    private TextView planStatusText;
    private SDAvatarListLayout avatarList;
    private TextView learnTogetherDesc;
    private TextView learnButton;

    public HDCompanyStudyPlanItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyStudyPlanItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyStudyPlanItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept for the ImageLoader2 call in setData.
        this.context = context;
        FrameLayout.inflate(context, R.layout.item_company_study_plan, this);
        initViews();
    }

    private void initViews() {

        courseName = findViewById(R.id.tv_course_name);
        startTime = findViewById(R.id.tv_start_time);
        planStatusIcon = findViewById(R.id.iv_plan_status);
        planStatusText = findViewById(R.id.tv_plan_status);
        avatarList = findViewById(R.id.cv_avatar_list);
        learnTogetherDesc = findViewById(R.id.tv_learn_together_dec);
        // Avatars get a 1 dp border in the HD_white color. It is set once here because setData
        // never changes it.
        avatarList.setBorder(ScreenUtils.getInstance().dp2px(1.0F), getResources().getColor(R.color.HD_white));
        learnButton = findViewById(R.id.tv_learn);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no bean is set or its page_url is null or empty, so such a
                // card neither navigates nor logs.
                if (planData != null && !TextUtils.isEmpty(planData.getPage_url())) {
                    Router.getInstance().build(Uri.parse(planData.getPage_url())).navigation(getContext());

                    // Tracking runs after navigation is requested. It records the bean's page id,
                    // a fixed content_type label, and the plan id as content_no.
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", planData.getPropertiesPageId());
                    properties.put("content_type", "共学任务");
                    properties.put("content_no", planData.getPlan_id());
                    ElementTrack.trackElementClick(properties);
                }
            }
        });
    }

    public void setData(CompanyStudyPlanBean planData) {
        this.planData = planData;
        // A null bean hides the whole card. The field has already been cleared, so a later click
        // does nothing.
        if (planData == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        courseName.setText(planData.getStudy_plan_title());
        startTime.setText(planData.getRange_time());

        // A null or zero-length avatar array hides both the finish text and the avatar row.
        // Otherwise both are shown and filled.
        if (planData.getHead_img_list() == null || planData.getHead_img_list().length == 0) {
            learnTogetherDesc.setVisibility(GONE);
            avatarList.setVisibility(GONE);
        } else {
            learnTogetherDesc.setVisibility(VISIBLE);
            learnTogetherDesc.setText(planData.getFinish_str());
            avatarList.setVisibility(VISIBLE);
            avatarList.setAvatarListUrl(planData.getHead_img_list());
        }


        planStatusText.setText(planData.getProcess_str());
        learnButton.setText(planData.getButton_title());

        // The checks run in order and only the first true one applies; completed and finished
        // share the same text color and background. If none holds, the button keeps the style from
        // the previous setData call.
        if (planData.isPlanCompleted()) {
            learnButton.setTextColor(Color.parseColor("#ff7801"));
            learnButton.setBackgroundResource(R.drawable.bg_orange_color_ten_alpha_with_sixteen_radius);
        } else if (planData.isPlanFinished()) {
            learnButton.setTextColor(Color.parseColor("#ff7801"));
            learnButton.setBackgroundResource(R.drawable.bg_orange_color_ten_alpha_with_sixteen_radius);
        } else if (planData.isPlanNotStart()) {
            learnButton.setTextColor(getResources().getColor(R.color.HD_grey03));
            learnButton.setBackgroundResource(R.drawable.bg_gray_color_alpha_ninty_with_sixteen_radius);
        } else if (planData.isPlanInProgress()) {
            learnButton.setTextColor(getResources().getColor(R.color.HD_white));
            learnButton.setBackgroundResource(R.drawable.bg_orange_color_with_sixteen_radius);
        }

        // The status icon is shown and loaded only for a non-empty URL. Otherwise it is hidden, so
        // an earlier icon is not left visible.
        if (!TextUtils.isEmpty(planData.getPlan_state_icon())) {
            planStatusIcon.setVisibility(VISIBLE);
            ImageLoader2.displayImage(context, planData.getPlan_state_icon(), planStatusIcon);
        } else {
            planStatusIcon.setVisibility(GONE);
        }

    }
}
