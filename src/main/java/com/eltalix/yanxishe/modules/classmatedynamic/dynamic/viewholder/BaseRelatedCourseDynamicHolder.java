/*
 * Adds a related-course block under the shared author header of BaseDynamicHolder. initView and
 * setData each run the base version first, then handle the course title, the teacher line and the
 * course link. When the item has no related course, the whole block is hidden.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.BaseRelatedCourseDynamicItem;


public abstract class BaseRelatedCourseDynamicHolder<T extends BaseRelatedCourseDynamicItem> extends BaseDynamicHolder<T> {
    private TextView mTvRelatedCourse;
    private ViewGroup mLayoutRelatedCourse;
    private TextView mTvCourseName;
    private TextView mTvCourseTeacherInfo;

    public BaseRelatedCourseDynamicHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        // Base views must be resolved first, because the base setData uses them.
        super.initView();

        //相关课程
        mTvRelatedCourse = getView(R.id.tv_related_course);
        mLayoutRelatedCourse = getView(R.id.layout_related_course);
        mTvCourseName = getView(R.id.tv_course_name);
        mTvCourseTeacherInfo = getView(R.id.tv_course_teacher_info);
    }

    @Override
    public void setData(final T item) {
        // Base binding runs first, setting up the header and the row tap before the course block.
        super.setData(item);

        // The heading and the course layout both appear only when relate_course is non-null;
        // otherwise the else branch hides both.
        if (item.getRelate_course() != null) {
            mTvRelatedCourse.setText("相关课程");
            mTvRelatedCourse.setVisibility(View.VISIBLE);
            mLayoutRelatedCourse.setVisibility(View.VISIBLE);
            mTvCourseName.setText(item.getRelate_course().getCourse_title());

            // The teacher line is hidden when teacher_info is empty, so no blank row is left.
            if (TextUtils.isEmpty(item.getRelate_course().getTeacher_info())) {
                mTvCourseTeacherInfo.setVisibility(View.GONE);
            } else {
                mTvCourseTeacherInfo.setVisibility(View.VISIBLE);
                mTvCourseTeacherInfo.setText(item.getRelate_course().getTeacher_info());
            }

            //相关课程跳转
            mLayoutRelatedCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the course block navigates only when the course has a non-empty
                    // page_url; otherwise it does nothing.
                    if (!TextUtils.isEmpty(item.getRelate_course().getPage_url())) {
                        ARouter.getInstance().build(Uri.parse(item.getRelate_course().getPage_url())).navigation(mContext);
                    }
                }
            });
        } else {
            mTvRelatedCourse.setVisibility(View.GONE);
            mLayoutRelatedCourse.setVisibility(View.GONE);
        }
    }
}
