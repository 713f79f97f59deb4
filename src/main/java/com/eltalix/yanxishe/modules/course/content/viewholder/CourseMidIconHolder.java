/*
 * Binds a row of two mid-sized course views from one item. A tap on either view calls
 * onCourseClicked with that view's course, card id and position.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseMidIcon;
import com.eltalix.yanxishe.modules.course.content.entity.CourseMidItem;
import com.eltalix.yanxishe.modules.course.content.widget.CourseMidView;
import com.eltalix.yanxishe.view.DataBinder;

public class CourseMidIconHolder extends BaseCourseHolder implements DataBinder<CourseMidItem> {
    private CourseMidView first;
    private CourseMidView second;
    private CallBackListener mListener = new CallBackListener();

    public CourseMidIconHolder(View itemView, CourseEvent courseEvent) {
        super(itemView, courseEvent);
        // The two views are looked up once here, so setData can use them directly without calling
        // initView.
        initView();
    }

    @Override
    public void initView() {
        first = getView(R.id.cmv_item_course_mid_first);
        second = getView(R.id.cmv_item_course_mid_second);
    }

    @Override
    public void setData(CourseMidItem data) {
        first.setCourseMidIcon(data.getFirst(), true);
        second.setCourseMidIcon(data.getSecond(), true);
        // Both views share one listener, which tells them apart by the clicked view itself.
        first.setOnClickListener(mListener);
        second.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CourseMidView midView = (CourseMidView) view;
            if (null == midView) {
                return;
            }
            // The icon is read back from the clicked view; if it is null, the tap is ignored.
            CourseMidIcon midIcon = midView.getCourseMidIcon();
            if (null == midIcon) {
                return;
            }
            if (CourseMidIconHolder.this.mCourseEvent != null) {
                CourseMidIconHolder.this.mCourseEvent.onCourseClicked(
                        midIcon.getCourseBase(), midIcon.getCardId(), midIcon.getPosition());
            }
        }
    }
}
