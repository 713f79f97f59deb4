/*
 * Shows one course node of a company study plan as a tab page. The constructor inflates the layout
 * and caches its child views, and setData later fills them from a PlanNodeData that has a course
 * node. The stored node also drives getTabTitle, so the title stays empty until setData has
 * accepted data. Two click targets route through Router: the learn-together area opens the plan
 * page, and the whole view opens the course page. The tab icons are fixed drawables chosen by
 * selected state.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import router.Router;

import app.common.ScreenUtils;

public class HDCompanyPlanCourseItemView extends AbsTabContent {

    private CompanyStudyPlanBean.PlanNodeData planNodeData;
    private TextView progressText;
    private SDAvatarListLayout avatarList;
    private TextView learnTogetherDesc;
    private RoundWebImageView courseIcon;
    private TextView courseName;
    private TextView teacherInfo;
    private TextView learnProgress;
    private View learnTogetherContent;

    public HDCompanyPlanCourseItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyPlanCourseItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly under it. initViews
     * must run afterwards, because every findViewById lookup depends on those children existing.
     */
    public HDCompanyPlanCourseItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, R.layout.item_home_plan_course, this);
        initViews();
    }

    private void initViews() {
        progressText = findViewById(R.id.tv_finish_progress);
        avatarList = findViewById(R.id.cv_avatar_list);
        learnTogetherDesc = findViewById(R.id.tv_learn_together_dec);
        courseIcon = findViewById(R.id.iv_course_icon);
        courseName = findViewById(R.id.tv_course_name);
        teacherInfo = findViewById(R.id.tv_teacher_info);
        learnProgress = findViewById(R.id.tv_learn_progress);
        learnTogetherContent = findViewById(R.id.v_learn_together_content);
    }

    @Override
    public Drawable getSelectedIcon() {
        return getResources().getDrawable(R.mipmap.icon_company_plan_course_selected);
    }

    @Override
    public String getTabTitle() {
        // Returns the node title once setData has stored a node. Before that, or when setData
        // rejected its input, the tab title is an empty string.
        if (planNodeData != null) {
            return planNodeData.getNode_title();
        }
        return "";
    }

    @Override
    public Drawable getUnSelectedIcon() {
        return getResources().getDrawable(R.mipmap.icon_company_plan_course_normal);
    }

    public void setData(CompanyStudyPlanBean.PlanNodeData planNodeData) {
        // Input without a course node is ignored entirely, so the earlier content, title and click
        // listeners stay in place.
        if (planNodeData == null || planNodeData.getCourse_node() == null) {
            return;
        }

        this.planNodeData = planNodeData;
        learnTogetherDesc.setText(planNodeData.getCourse_node().getTotal_study_user_num());
        avatarList.setAvatarListUrl(planNodeData.getCourse_node().getStudy_user_head_img());
        courseIcon.setImageUrl(planNodeData.getCourse_node().getCover_image());
        courseName.setText(planNodeData.getCourse_node().getCourse_title());
        teacherInfo.setText(TextMixUtils.stripRichTags(this.planNodeData.getCourse_node().getTeacher_info()));
        // A study_status of 1 picks the first color and the arrow icon. Any other value, such as 0
        // or 2, picks the second color and the join-angle icon.
        String colorStr = planNodeData.getCourse_node().getStudy_status() == 1 ? "#4287FB" : "#888D98";
        Drawable drawable = getResources().getDrawable(planNodeData.getCourse_node().getStudy_status() == 1 ? R.mipmap.icon_company_blue_arrow_right : R.drawable.icon_company_gray_join_angle);
        // setCompoundDrawables draws the drawable at its own bounds, so they are set here to a 14
        // dp square, converted to pixels, before the drawable is attached at the end of the text.
        drawable.setBounds(0, 0, ScreenUtils.getInstance().dp2px(14.0F), ScreenUtils.getInstance().dp2px(14.0F));
        learnProgress.setCompoundDrawables(null, null, drawable, null);
        learnProgress.setText(TextMixUtils.stripRichTags(this.planNodeData.getCourse_node().getLeft_words()));
        learnProgress.setTextColor(Color.parseColor(colorStr));
        avatarList.setAvatarListUrl(this.planNodeData.getCourse_node().getStudy_user_head_img());
        learnTogetherDesc.setText(this.planNodeData.getCourse_node().getTotal_study_user_num());
        // The listener reads the planNodeData field at click time, so a later setData call
        // redirects this click to the newer node's plan page.
        learnTogetherContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(Uri.parse(HDCompanyPlanCourseItemView.this.planNodeData.getPlan_page_url())).navigation(getContext());
            }
        });
        // This click on the whole view also reads the field when it fires, so it opens the course
        // page of whichever node setData stored last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(Uri.parse(HDCompanyPlanCourseItemView.this.planNodeData.getCourse_node().getPage_url())).navigation(getContext());
            }
        });

    }
}
