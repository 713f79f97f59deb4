/*
 * Binds a course card that shows a cover image linking to an H5 page, inside a card view of fixed
 * size. The constructor works out the card size once from the screen width. setData finds the
 * views, applies that size, loads the cover image and attaches the click listener. A click passes
 * the bound item's URL to the CourseEvent.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;
import com.eltalix.yanxishe.modules.course.content.entity.CourseH5;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

public class CourseH5Holder extends BaseViewHolder implements IBaseViewHolder<CourseCardData> {
    private ImageView mImageView;
    private CourseH5 mCourseH5;
    private RelativeLayout.LayoutParams mParams;
    /**
     * A single listener is reused across binds; it reads mCourseH5 when clicked, so it always
     * opens the most recently bound item.
     */
    private CallBackListener mListener = new CallBackListener();
    private CourseEvent mCourseEvent;
    private CardView mCardView;

    public CourseH5Holder(View itemView, CourseEvent courseEvent) {
        super(itemView);
        mCourseEvent = courseEvent;
        // Width is screen width minus 24dp. For example, on a 1080px screen where dip2px(24) gives
        // 72, w is 1008 and h is (int)(1008 × 0.266) = 268.
        int w = DisplayUtil.instance().getScreenWidth() - DisplayUtil.instance().dip2px(24);
        int h;
        double sizeRate = 0.266;
        h = (int) (w * sizeRate);
        mParams = new RelativeLayout.LayoutParams(w, h);
    }

    @Override
    public void initView() {
        mCardView = getView(R.id.card_item_course_h5);
        mImageView = getView(R.id.image_item_course_h5);
    }

    @Override
    public void setData(CourseCardData data) {
        // initView runs on every bind, so the views are looked up before they are used, even if
        // the adapter never called initView.
        initView();
        mCardView.setLayoutParams(mParams);
        mCourseH5 = data.getH5_jump();
        ImageLoaderUtils.loadImage(itemView.getContext(), mCourseH5.getCover_image(),
                mImageView, R.mipmap.ic_default_course_h5);
        mImageView.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mCourseEvent != null) {
                mCourseEvent.toH5(mCourseH5.getUrl());
            }
        }
    }

}
