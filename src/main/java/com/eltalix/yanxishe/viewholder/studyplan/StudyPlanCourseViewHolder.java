/*
 * Shows a study plan's own course details in one row: title, role name, progress as studied days
 * over total days, and the role image as a round avatar. The constructor is protected, so rows are
 * created through the nested Builder, which inflates the layout. The bound plan is kept so
 * getCourseId can read it back later. setShadow raises the row only on Lollipop and above and does
 * nothing on older versions.
 */
package com.eltalix.yanxishe.viewholder.studyplan;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.StudyPlan;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.widget.CircleImageView;

/**
 * <P>Description: 学习计划中的课程,只包含课程自身的信息</p>
 *
 */

public class StudyPlanCourseViewHolder extends BaseViewHolder implements IBaseViewHolder<StudyPlan>,IStudyCourseViewHolder, View.OnClickListener {

    /**
     * Null until setData runs; getCourseId returns an empty string while it is null.
     */
    StudyPlan mStudyPlan;
    protected StudyPlanCourseViewHolder(View view) {
        super(view);
        initView();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(StudyPlan data) {
        this.mStudyPlan = data;
        if (mStudyPlan != null) {
            // Progress reads e.g. 3/21天 for 3 studied days out of 21 total.
            setText(R.id.tv_plan_title, mStudyPlan.getTitle())
                    .setText(R.id.tv_teacher, mStudyPlan.getRole_name())
                    .setText(R.id.tv_percent, mStudyPlan.getAlready_study_days() + "/" + mStudyPlan.getTotal_days() + "天");
            CircleImageView view = (CircleImageView) getView(R.id.img_avatar);
            ImageLoaderUtils.loadImageNoAn(itemView.getContext(), mStudyPlan.getRole_image(), view, R.mipmap.ic_avatar_light);
        }
    }



    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
    
    public String getCourseId() {
        return mStudyPlan == null ? "" : mStudyPlan.getCourse_id();
    }

    @Override
    public void setShadow(int shadaw) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setElevation(shadaw);
            // setPadding replaces all four paddings: left, top and right become 0, bottom becomes
            // 3 pixels.
            itemView.setPadding(0,0,0,3);
        }
    }

    public static class Builder {
        public StudyPlanCourseViewHolder build(Context context) {
            // Inflating with a null parent means the layout's root layout params are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_study_plan_teacher, null);
            return new StudyPlanCourseViewHolder(view);
        }
    }
}
