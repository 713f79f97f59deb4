/*
 * Binds one CoursePre item: top and bottom images whose visibility depends on the item's position
 * within a run of getSize items, the course's time, title, teachers and image, and a reservation
 * badge. The bound item is kept in mCoursePre so that the click listener, attached only when the
 * item has a course base, can report that course to the course event together with the card id and
 * position. Views are looked up again on each setData call.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CoursePre;
import com.eltalix.yanxishe.modules.course.content.helper.CourseDataHelper;
import com.eltalix.yanxishe.view.DataBinder;

public class CoursePreHolder extends BaseCourseHolder implements DataBinder<CoursePre> {
    private CallBackListener mListener = new CallBackListener();
    /**
     * Set on every setData call and read when a click arrives, so a click reports the item most
     * recently bound.
     */
    private CoursePre mCoursePre;

    private LinearLayout mLayout;
    private TextView textTime;
    private ImageView imageTop;
    private ImageView imageBottom;
    private ImageView imageSku;
    private TextView textTitle;
    private TextView textTeacher;
    private TextView textOrder;

    public CoursePreHolder(View itemView, CourseEvent event) {
        super(itemView, event);
    }

    @Override
    public void initView() {
        mLayout = (LinearLayout) getView(R.id.layout_item_course_pre);
        textTime = (TextView) getView(R.id.text_item_course_pre_time);
        imageBottom = (ImageView) getView(R.id.image_item_course_pre_bottom);
        imageSku = (ImageView) getView(R.id.image_item_course_pre_sku);
        imageTop = (ImageView) getView(R.id.image_item_course_pre_top);
        textTitle = (TextView) getView(R.id.text_item_course_pre_title);
        textTeacher = (TextView) getView(R.id.text_item_course_pre_teacher);
        textOrder = (TextView) getView(R.id.text_item_course_pre_order);
    }

    @Override
    public void setData(CoursePre coursePre) {
        mCoursePre = coursePre;
        initView();
        int position = coursePre.getPosition();
        // A lone item hides both images. Otherwise the first item hides only the top image, the
        // last hides only the bottom one, and any middle item shows both. For a size of 3,
        // position 0 shows the bottom image only, position 2 shows the top only, and position 1
        // shows both. INVISIBLE keeps each image's space in the layout.
        if (coursePre.getSize() == 1) {
            imageTop.setVisibility(View.INVISIBLE);
            imageBottom.setVisibility(View.INVISIBLE);
        } else {
            if (position == 0) {
                imageTop.setVisibility(View.INVISIBLE);
                imageBottom.setVisibility(View.VISIBLE);
            } else if (position == coursePre.getSize() - 1) {
                imageTop.setVisibility(View.VISIBLE);
                imageBottom.setVisibility(View.INVISIBLE);
            } else {
                imageTop.setVisibility(View.VISIBLE);
                imageBottom.setVisibility(View.VISIBLE);
            }
        }

        // Without a course base, the click listener is removed and the text fields are cleared.
        if (mCoursePre.getCourseBase() != null) {
            mLayout.setOnClickListener(mListener);
            textTime.setText(CourseDataHelper.formatTime(mCoursePre.getCourseBase().getStandard_school_time()));
            textTitle.setText(mCoursePre.getCourseBase().getTitle());
            SpannableStringBuilder teacherBuilder = CourseDataHelper.buildTeacherList(mContext, mCoursePre.getCourseBase().getTeacher_list());
            // A null builder (no teachers) leaves the teacher view empty.
            textTeacher.setText(teacherBuilder);
            ImageLoader.display(mContext, mCoursePre.getCourseBase().getSku_circle_image(), imageSku, R.color.transparent);

            // Only a value of exactly 1 counts as reserved. Any other value, such as 0, takes the
            // waiting text, the theme-colored border and the theme text color.
            if (mCoursePre.getCourseBase().getHas_bespeak() == 1) {
                textOrder.setText(mContext.getResources().getString(R.string.ordered));
                textOrder.setBackgroundResource(R.drawable.shape_radius12dot5_border666666_bg);
                textOrder.setTextColor(mContext.getResources().getColor(R.color.c05_color_666));
            } else {
                textOrder.setText(mContext.getResources().getString(R.string.order_wait));
                textOrder.setBackgroundResource(R.drawable.shape_radius12dot5_borderc18_bg);
                textOrder.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            }
        } else {
            mLayout.setOnClickListener(null);
            // setOnClickListener makes a view clickable even when it is given null, so
            // clickability is switched off explicitly after the listener is removed.
            mLayout.setClickable(false);
            textTime.setText("");
            textTitle.setText("");
            textTeacher.setText("");
            textOrder.setText("");
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mCourseEvent != null) {
                // mCoursePre holds the last bound item, and the listener is attached only when
                // that item has a course base.
                mCourseEvent.onCourseClicked(mCoursePre.getCourseBase(), mCoursePre.getCardId(), mCoursePre.getPosition());
            }
        }
    }
}
