/*
 * Binds a shared-course item. After the base binding, it fills a related-course card with the
 * course title and teacher info and makes the card open the course page through the router. When
 * the item has no related course, it hides the card instead. initView must run first, since
 * setData uses the views it looks up.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.ShareCourseDynamicItem;

import router.Router;

public class ShareCourseDynamicHolder extends BaseDynamicHolder<ShareCourseDynamicItem> {

    private ViewGroup mLayoutRelatedCourse;
    private TextView mTvCourseName;
    private TextView mTvCourseTeacherInfo;

    public ShareCourseDynamicHolder(View view, IBaseMultiCallBack iBaseMultiCallBack) {
        super(view, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutRelatedCourse = getView(R.id.layout_related_course);
        mTvCourseName = getView(R.id.tv_course_name);
        mTvCourseTeacherInfo = getView(R.id.tv_course_teacher_info);
    }

    @Override
    public void setData(ShareCourseDynamicItem item) {
        super.setData(item);

        if (item.getRelate_course() != null) {
            mLayoutRelatedCourse.setVisibility(View.VISIBLE);
            mTvCourseName.setText(item.getRelate_course().getCourse_title());
            mTvCourseTeacherInfo.setText(item.getRelate_course().getTeacher_info());
            // The listener is set again on every bind and reads the page URL only at click time.
            // An empty or null URL makes the tap do nothing, and any other value is parsed as a
            // Uri and opened with mContext.
            mLayoutRelatedCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getRelate_course().getPage_url())) {
                        Router.getInstance().build(Uri.parse(item.getRelate_course().getPage_url())).navigation(mContext);
                    }
                }
            });
        } else {
            // Hiding the card matters when this holder is bound again, since an earlier item may
            // have made it visible.
            mLayoutRelatedCourse.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getContentType() {
        return "课程";
    }
}
