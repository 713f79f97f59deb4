/*
 * Binds up to two CourseDiamond entries into two slots, each with an icon and a title that may
 * contain <b> tags. setData looks up the views and stores the entries in mCourseDiamond1 and
 * mCourseDiamond2. The click listener reads these fields to route through CourseEvent.skipByUri
 * and then report an analytics event. The first slot always takes data.get(0). The second slot
 * takes data.get(1) or is cleared when the list holds only one entry.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseDiamond;

import java.util.List;

public class CourseDiamondHolder extends BaseCourseHolder implements DataBinder<List<CourseDiamond>> {
    private RelativeLayout mLayout1;
    private RelativeLayout mLayout2;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private TextView mTextView1;
    private TextView mTextView2;
    /**
     * Kept in fields so a tap acts on whatever this holder most recently bound.
     */
    private CourseDiamond mCourseDiamond1;
    private CourseDiamond mCourseDiamond2;

    public CourseDiamondHolder(View view, CourseEvent courseEvent) {
        super(view, courseEvent);
    }

    @Override
    public void initView() {
        mLayout1 = getView(R.id.layout_item_course_diamond1);
        mLayout2 = getView(R.id.layout_item_course_diamond2);
        mImageView1 = getView(R.id.image_item_course_diamond1);
        mImageView2 = getView(R.id.image_item_course_diamond2);
        mTextView1 = getView(R.id.text_item_course_diamond1);
        mTextView2 = getView(R.id.text_item_course_diamond2);
    }

    @Override
    public void setData(List<CourseDiamond> data) {
        // A new listener is made on each bind, but it reads the entry fields at click time rather
        // than capturing values.
        CallBackListener mCallBackListener = new CallBackListener();
        initView();
        // Requires a non-null list with at least one element: an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        mCourseDiamond1 = data.get(0);
        // With one entry, slot 2 is cleared. With three or more, entries after index 1 are
        // ignored.
        if (data.size() > 1) {
            mCourseDiamond2 = data.get(1);
        } else {
            mCourseDiamond2 = null;
        }
        // When the first element is null, slot 1 is not touched and keeps whatever it showed
        // before.
        if (mCourseDiamond1 != null) {
            ImageLoader.loadImage(mContext, mCourseDiamond1.getIcon_url(), mImageView1, R.color.transparent);
            setText(mTextView1, mCourseDiamond1.getArea_title());
        }
        if (mCourseDiamond2 != null) {
            ImageLoader.loadImage(mContext, mCourseDiamond2.getIcon_url(), mImageView2, R.color.transparent);
            setText(mTextView2, mCourseDiamond2.getArea_title());
        } else {
            // Clearing slot 2 stops a recycled view from still showing an earlier second entry.
            mImageView2.setImageDrawable(null);
            mTextView2.setText("");
        }
        mLayout1.setOnClickListener(mCallBackListener);
        // Slot 2 gets the listener even with no second entry; the null check in onClick then makes
        // that tap do nothing.
        mLayout2.setOnClickListener(mCallBackListener);
    }

    /**
     * 将标题中 <b></b> 包裹的部分以强调色显示，其余部分使用普通色
     */
    private void setText(TextView textView, String title) {
        List<RichText> list = RichTextUtils.splitByTag(title, "<b>", "</b>");
        // If the split returns null or an empty list, or toSpannable returns null, the title is
        // shown as-is, tags included.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSpecial()) {
                    list.get(i).setTextColorId(R.color.c04_themes_color);
                } else {
                    list.get(i).setTextColorId(R.color.c07_themes_color);
                }
            }
            SpannableStringBuilder stringBuilder = RichTextUtils.toSpannable(list, mContext);
            if (stringBuilder != null) {
                textView.setText(stringBuilder);
            } else {
                textView.setText(title);
            }
        } else {
            textView.setText(title);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the two slot layouts are handled; any other view id falls through and does
            // nothing.
            switch (v.getId()) {
                case R.id.layout_item_course_diamond1:
                    if (mCourseDiamond1 != null && mCourseEvent != null) {
                        // Navigation is requested before tracking. The event is still sent without
                        // sensors_info, just with no properties.
                        mCourseEvent.skipByUri(mCourseDiamond1.getRoute_url());
                        EventProperties mEventProperties = new EventProperties();
                        if (mCourseDiamond1.getSensors_info() != null) {
                            // has_bought is turned into text with String.valueOf before it is
                            // added to the properties.
                            mEventProperties.put("has_bought", String.valueOf(mCourseDiamond1.getSensors_info().getHas_bought()));
                            mEventProperties.put("click_type", mCourseDiamond1.getSensors_info().getClick_type());
                        }
                        EventTracker.onCourseDiamondClick(mEventProperties);
                    }
                    break;
                case R.id.layout_item_course_diamond2:
                    if (mCourseDiamond2 != null && mCourseEvent != null) {
                        mCourseEvent.skipByUri(mCourseDiamond2.getRoute_url());
                        EventProperties mEventProperties = new EventProperties();
                        if (mCourseDiamond2.getSensors_info() != null) {
                            mEventProperties.put("has_bought", String.valueOf(mCourseDiamond2.getSensors_info().getHas_bought()));
                            mEventProperties.put("click_type", mCourseDiamond2.getSensors_info().getClick_type());
                        }
                        EventTracker.onCourseDiamondClick(mEventProperties);
                    }
                    break;
            }
        }
    }
}
