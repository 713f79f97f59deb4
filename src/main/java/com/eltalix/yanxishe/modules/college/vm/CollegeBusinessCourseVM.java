/*
 * View holder for a course card. It finds the header and task-list containers once. Each setData
 * hands the ClassInfo to two helpers created afresh: CollegeClassListBuilder fills the task list
 * and CourseTeacherHeader fills the teacher header. skuMode is fixed at construction and goes only
 * to the list builder.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.ClassInfo;

import callback.DataCallback;

/**
 * @description 新商业学院课程数据展示
 */
public class CollegeBusinessCourseVM extends BaseViewHolder implements DataCallback<ClassInfo> {
    View mRootView;
    Context mContext;
    RelativeLayout rlHeader;
    LinearLayout llTaskList;
    ClassInfo mClassInfo;
    private String skuMode;

    public CollegeBusinessCourseVM(View itemView, String skuMode) {
        super(itemView);
        this.mRootView = itemView;
        mContext = itemView.getContext();
        this.skuMode = skuMode;
        initView();
    }

    public void initView() {
        rlHeader = mRootView.findViewById(R.id.rl_course_header);
        llTaskList = mRootView.findViewById(R.id.ll_task_list);
    }

    @Override
    public void setData(ClassInfo data) {
        // A null item leaves the previous rows, header and mClassInfo in place.
        if (null == data) {
            return;
        }
        mClassInfo = data;
        // The list is bound before the header; each helper writes only into its own container.
        new CollegeClassListBuilder(mContext, llTaskList, skuMode).bindList(data.getCourse_name(), data.isOnline(), data.getIndex(), data.getSemesterId(), data.getNode_list(), data.getHomework());
        new CourseTeacherHeader(mContext, rlHeader).bind(data.getTeacher_info(), data.getCourse_name(), data.getIndex(), data.isUnClocked());
    }

}
