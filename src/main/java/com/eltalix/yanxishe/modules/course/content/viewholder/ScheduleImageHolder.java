/*
 * Binds a schedule advertisement entity to a list row. When the entity has an image URL, the card
 * is shown, the image is loaded and a tap opens the entity's page URL through the course event.
 * When the URL is empty or null, the whole card is hidden.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.binding.DataBinder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.ScheduleAdv;

public class ScheduleImageHolder extends BaseCourseHolder implements DataBinder<ScheduleAdv> {
    private ImageView mImageView;
    private ScheduleAdv mScheduleAdv;
    private CardView mCardView;
    /**
     * One listener instance is reused across binds; it reads mScheduleAdv at click time, so a tap
     * always uses the most recently bound entity.
     */
    private CallBackListener mListener = new CallBackListener();

    public ScheduleImageHolder(View parent, CourseEvent courseEvent) {
        super(parent, courseEvent);
    }

    @Override
    public void initView() {
        mImageView = (ImageView) getView(R.id.image_item_schedule);
        mCardView = (CardView) getView(R.id.card_item_course_schedule);
    }

    @Override
    public void setData(ScheduleAdv data) {
        this.mScheduleAdv = data;
        // The constructor does not look up the views, so they are fetched again on every bind
        // before being used.
        initView();
        if (!TextUtils.isEmpty(data.getImg_url())) {
            mCardView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, data.getImg_url(), mImageView);
            // The listener is only attached when an image is shown; a hidden card never receives
            // taps.
            mImageView.setOnClickListener(mListener);
        } else {
            mCardView.setVisibility(View.GONE);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Without a course event the tap is silently ignored.
            if (mCourseEvent != null)
                mCourseEvent.toH5(mScheduleAdv.getPage_url());
        }
    }
}
