/*
 * View holder for a course card with a gradient dashed line. Each setData colours the line grey or
 * gold by the unlock flag. It then builds the task rows with CollegeClassesListVM and the teacher
 * header with CourseTeacherHeader, both created afresh on every bind. The sku mode is read from
 * the ClassInfo itself, not given at construction.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.ClassInfo;
import com.eltalix.yanxishe.modules.college.weight.GradientDashLine;

import callback.DataCallback;

/**
 * @description 新商业学院课程数据展示
 */
public class CollegeCourseVM extends BaseViewHolder implements DataCallback<ClassInfo> {
    View mRootView;
    Context mContext;
    RelativeLayout rlHeader;
    LinearLayout llTaskList;
    GradientDashLine gradientDashLine;
    ClassInfo mClassInfo;


    public CollegeCourseVM(View itemView) {
        super(itemView);
        this.mRootView = itemView;
        mContext = itemView.getContext();
        initView();
    }

    public void initView() {
        rlHeader = mRootView.findViewById(R.id.rl_course_header);
        llTaskList = mRootView.findViewById(R.id.ll_task_list);
        gradientDashLine = mRootView.findViewById(R.id.line);
    }

    @Override
    public void setData(ClassInfo data) {
        // A null item returns early, so the line colours and the rows from the previous bind
        // remain.
        if (null == data) {
            return;
        }
        mClassInfo = data;

        // true gives the grey pair and false the gold pair; the same flag is passed to the header
        // below.
        if (data.isUnClocked()) {
            gradientDashLine.setStartColor(0xffd9d9d9);
            gradientDashLine.setEndColor(0xff9d9d9d);
        } else {
            gradientDashLine.setStartColor(0xffffe4b4);
            gradientDashLine.setEndColor(0xffe1ae6a);
        }
        // The new colours show only after the shader is rebuilt from them. postInvalidate then
        // schedules the redraw and can be called from any thread.
        gradientDashLine.updateShader();
        gradientDashLine.postInvalidate();


        // Topics and the course id are passed here too, so offline cards can show topic and
        // homework rows after the nodes.
        new CollegeClassesListVM(mContext, llTaskList, data.getSku_mode()).bindItems(data.isOnline(), data.getIndex(), data.getSemesterId(), data.getCourse_id(), data.getNode_list(), data.getHomework(), data.getTopic_info());
        new CourseTeacherHeader(mContext, rlHeader).bind(data.getTeacher_info(), data.getCourse_name(), data.getIndex(), data.isUnClocked());
    }

}
