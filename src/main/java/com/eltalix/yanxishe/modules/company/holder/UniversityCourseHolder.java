/*
 * Binds one bought-course row on the university page: setData copies the page id, view tab and
 * first tag name, then fills the cover, progress text, title, teacher line and new-course badge
 * from the item's CollegeCourseData. The course data is stored as the row's tag, and a shared
 * listener reads it back on a tap. The listener opens the course's page URL, notifies an
 * OnCourseItemClickCallback, and records a click event with the three stored fields. Without
 * course data the row is fully cleared and loses its listener.
 */
package com.eltalix.yanxishe.modules.company.holder;

import app.permission.ImageLoader2;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeBoughtCourseItem;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;
import com.eltalix.yanxishe.tools.TextMixUtils;

import router.Router;

import com.eltalix.yanxishe.modules.company.interfaces.OnCourseItemClickCallback;

public class UniversityCourseHolder extends AbsBaseMultiViewHolder<SelfHomeBoughtCourseItem> {
    private TextView tvProgress;
    private ImageView ivCourseImg;
    private TextView tvCourseTitle;
    private TextView tvTeacherName;
    private ImageView mIvCourseGroundStatus;
    /**
     * These three values are copied on each bind and read later by the click listener for the
     * tracking event.
     */
    private String mPageId;
    private String viewTab;
    private String firstTagName;

    public UniversityCourseHolder(View parent, IBaseMultiCallBack iBaseItemCallBack) {
        super(parent, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        tvProgress = getView(R.id.tv_study_state_desc);
        ivCourseImg = getView(R.id.iv_course_img);
        tvCourseTitle = getView(R.id.tv_course_title);
        tvTeacherName = getView(R.id.tv_course_teacher_name);
        mIvCourseGroundStatus = getView(R.id.iv_course_ground_status);
    }

    @Override
    public void setData(SelfHomeBoughtCourseItem data) {
        // Copied before the null check, so they stay current even for an empty row.
        mPageId = data.getPage_id();
        firstTagName = data.getFirstTagName();
        viewTab = data.getViewTab();
        CollegeCourseData courseData = data.getCourseData();
        if (courseData != null) {
            ImageLoader2.displayImage(mContext, courseData.getCover_image(), ivCourseImg);
            // Progress text uses orange for the first style and grey for the second, both at size
            // 12.
            tvProgress.setText(TextMixUtils.formatRichTextNoContext(courseData.getLeft_words(), R.color.orange01, R.dimen.text_ss_12, R.color.blueGrey_100, R.dimen.text_ss_12, false));
            tvCourseTitle.setText(courseData.getCourse_title());
            tvTeacherName.setText(TextMixUtils.formatRichTextNoContext(courseData.getTeacher_info(), R.color.blueGrey_100, R.dimen.text_s_14, R.color.blueGrey_100, R.dimen.text_s_14, true));
            // The tag hands the course data to the shared listener below.
            itemView.setTag(courseData);
            itemView.setOnClickListener(mOnClickListener);
            // The badge shows only when isNewGround is true and is hidden otherwise, so a recycled
            // row never keeps an old badge.
            mIvCourseGroundStatus.setVisibility(courseData.isNewGround() ? View.VISIBLE : View.GONE);
        } else {
            // Each view is reset and the listener removed, so nothing from the row's previous item
            // stays visible or clickable.
            ivCourseImg.setImageDrawable(null);
            tvProgress.setText("");
            tvCourseTitle.setText("");
            tvTeacherName.setText("");
            mIvCourseGroundStatus.setVisibility(View.GONE);
            itemView.setTag(null);
            itemView.setOnClickListener(null);
        }
    }

    /**
     * One listener per holder; it does nothing unless the tag is a CollegeCourseData.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof CollegeCourseData) {
                try {
                    // If routing throws, the catch skips both the callback and the tracking event.
                    Router.getInstance().build(Uri.parse(((CollegeCourseData) object).getPage_url())).navigation(mContext);
                    if (mIBaseItemCallBack != null) {
                        // Only an OnCourseItemClickCallback is notified, with the course id and
                        // adapter position.
                        if (mIBaseItemCallBack instanceof OnCourseItemClickCallback) {
                            ((OnCourseItemClickCallback) mIBaseItemCallBack).onCourseItemClick(((CollegeCourseData) object).getCourse_id(), getAdapterPosition());
                        }
                    }
                    // The event adds the view tab and first tag name as element name, along with
                    // the page id and target URL.
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", mPageId);
                    eventProperties.put("view_tab", viewTab);
                    eventProperties.put("element_name", firstTagName);
                    eventProperties.put("target_url", ((CollegeCourseData) object).getPage_url());
                    ElementTrack.trackElementClick(eventProperties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
