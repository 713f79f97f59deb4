/*
 * Binds an image-only card whose content is either a course or an H5 jump. When both are present,
 * course_meta wins for the image and for the tap. A course tap calls onCourseClicked with position
 * 0; an H5 tap is tracked and then opens the jump URL. With neither, the default image shows and a
 * tap does nothing.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseOnlyIcon;
import com.eltalix.yanxishe.tools.TrackHelper;
import com.eltalix.yanxishe.view.DataBinder;

public class CourseOnlyIconHolder extends BaseCourseHolder implements DataBinder<CourseOnlyIcon> {

    private CardView mCardView;
    private ImageView mImageView;
    private RelativeLayout.LayoutParams mParams;
    private CallBackListener mListener = new CallBackListener();
    /**
     * The latest bound item, which the listener reads at click time instead of a view tag.
     */
    private CourseOnlyIcon mCourseOnlyIcon;

    public CourseOnlyIconHolder(View itemView, CourseEvent courseEvent, RelativeLayout.LayoutParams params) {
        super(itemView, courseEvent);
        mParams = params;
    }

    @Override
    public void initView() {
        mCardView = getView(R.id.card_item_course_only_icon);
        mImageView = getView(R.id.image_item_course_only_icon);
    }

    @Override
    public void setData(CourseOnlyIcon data) {
        initView();
        mCourseOnlyIcon = data;
        // The card takes the layout params passed at construction on every bind.
        mCardView.setLayoutParams(mParams);
        mImageView.setOnClickListener(mListener);
        // Branch order sets the precedence: course_meta first, then h5_jump, then the default
        // image.
        if (null != data.getCourseCardData().getCourse_meta()) {
            ImageLoader.load(mContext, data.getCourseCardData().getCourse_meta().getCover_image_v2(), mImageView,
                    R.mipmap.ic_default_course_large);
        } else if (null != data.getCourseCardData().getH5_jump()) {
            ImageLoader.load(mContext, data.getCourseCardData().getH5_jump().getCover_image(), mImageView,
                    R.mipmap.ic_default_course_large);
        } else {
            mImageView.setImageResource(R.mipmap.ic_default_course_large);
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (CourseOnlyIconHolder.this.mCourseEvent != null) {
                if (null != mCourseOnlyIcon.getCourseCardData().getCourse_meta()) {
                    CourseOnlyIconHolder.this.mCourseEvent.onCourseClicked(
                            mCourseOnlyIcon.getCourseCardData().getCourse_meta(), mCourseOnlyIcon.getCardId(), 0);
                } else if (null != mCourseOnlyIcon.getCourseCardData().getH5_jump()) {
                    // The click is tracked before the H5 page is opened.
                    TrackHelper.trackH5JumpClick();
                    CourseOnlyIconHolder.this.mCourseEvent.toH5(mCourseOnlyIcon.getCourseCardData().getH5_jump().getJump_url());

                }
            }
        }
    }
}
