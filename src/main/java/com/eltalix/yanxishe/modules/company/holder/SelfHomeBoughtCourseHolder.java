/*
 * Binds one bought-course row of a multi-type list to the views looked up once in initView.
 * setData copies the page id and view tab into fields, styles the index badge, lock icon, action
 * button and progress bar from the course's flags, and stores the course as the item view's tag.
 * The single click listener reads that tag back at tap time, so it always acts on the course from
 * the most recent bind. A null course skips all view updates, so views, tag and listener keep what
 * an earlier bind left.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.permission.ImageLoader2;
import analytics.ElementTrack;
import com.eltalix.yanxishe.modules.company.interfaces.OnCourseItemClickCallback;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeBoughtCourseItem;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;
import com.eltalix.yanxishe.tools.TextMixUtils;

import router.Router;

/**
 * Binds one bought-course row. A tap opens the course page, notifies an OnCourseItemClickCallback if one
 * was given, and logs a click event.
 */
public class SelfHomeBoughtCourseHolder extends AbsBaseMultiViewHolder<SelfHomeBoughtCourseItem> {

    private TextView tvIndex;

    private ImageView ivCourseImg;

    private TextView tvCourseTitle;

    private TextView tvTeacherName;

    private TextView tvTeacherDesc;

    private TextView tvStateDesc;

    /**
     * One listener instance is shared by every bind of this holder. It finds the course through
     * the view tag instead of capturing it, so setData only has to swap the tag. The order is
     * route first, then callback, then tracking; if routing throws, the other two steps are
     * skipped.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof CollegeCourseData) {
                try {
                    // Navigation goes through the app router using the course's page URL parsed as
                    // a Uri.
                    Router.getInstance().build(Uri.parse(((CollegeCourseData) object).getPage_url())).navigation(mContext);
                    // Only an OnCourseItemClickCallback is notified. Other IBaseMultiCallBack types are
                    // ignored.
                    if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof OnCourseItemClickCallback) {
                        ((OnCourseItemClickCallback) mIBaseItemCallBack)
                                .onCourseItemClick(((CollegeCourseData) object).getCourse_id(), getAdapterPosition());
                    }
                    // The click event carries the page id and view tab recorded by the last
                    // setData, plus the target URL of the tapped course.
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", pageId);
                    properties.put("element_name", viewTab);
                    properties.put("target_url", ((CollegeCourseData) object).getPage_url());
                    ElementTrack.trackElementClick(properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private ProgressBar progressBar;

    private TextView btnRight;

    private ImageView ivLock;

    private TextView tvLeftBottom;

    public SelfHomeBoughtCourseHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        tvIndex = (TextView) getView(R.id.tv_course_tips);
        ivCourseImg = (ImageView) getView(R.id.iv_course_img);
        tvCourseTitle = (TextView) getView(R.id.tv_course_title);
        tvTeacherName = (TextView) getView(R.id.tv_course_teacher_name);
        tvTeacherDesc = (TextView) getView(R.id.tv_course_teacher_desc);
        tvStateDesc = (TextView) getView(R.id.tv_state_desc);
        progressBar = (ProgressBar) getView(R.id.pb_study_progress);
        btnRight = (TextView) getView(R.id.tv_course_order_btn);
        ivLock = (ImageView) getView(R.id.iv_lock);
        tvLeftBottom = (TextView) getView(R.id.tv_course_sku);
    }

    /**
     * pageId and viewTab are written by setData and read later by the click listener, so they must
     * be set before the row can be tapped.
     */
    private String pageId;

    private String viewTab;

    @Override
    public void setData(SelfHomeBoughtCourseItem item) {
        pageId = item.getPage_id();
        viewTab = item.getViewTab();

        CollegeCourseData courseData = item.getCourseData();
        if (courseData != null) {
            // Only an unlock flag of exactly 1 gets the yellow badge; 0 or any other value gets
            // the gray one.
            if (courseData.getIs_course_unlock() == 1) {
                tvIndex.setBackgroundResource(R.drawable.company_self_home_course_index_yellow);
            } else {
                tvIndex.setBackgroundResource(R.drawable.company_self_home_course_index_gray);
            }
            // The badge is hidden when there is no head tag, but its background is set first
            // either way, so it is ready when a later bind shows it.
            if (TextUtils.isEmpty(courseData.getCourse_head_tag())) {
                tvIndex.setVisibility(View.GONE);
            } else {
                tvIndex.setVisibility(View.VISIBLE);
                tvIndex.setText(courseData.getCourse_head_tag());
            }

            // The lock icon shows for any nonzero flag, not only 1.
            if (courseData.getHas_lock_head() == 0) {
                ivLock.setVisibility(View.GONE);
            } else {
                ivLock.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(courseData.getButton_title())) {
                btnRight.setVisibility(View.GONE);
            } else {
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(courseData.getButton_title());
                // Button states 0, 1 and 2 map to yellow, gray and red styles. Any other value
                // sets the text but leaves the background and text color from the previous bind.
                if (courseData.getButton_state() == 0) {
                    btnRight.setBackgroundResource(R.drawable.shape_cr_yellow01_r30);
                    btnRight.setTextColor(0xFF333333);
                } else if (courseData.getButton_state() == 1) {//1置灰
                    btnRight.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r30);
                    btnRight.setTextColor(0xFF999999);
                } else if (courseData.getButton_state() == 2) {//红色
                    btnRight.setBackgroundResource(R.drawable.shape_cr_f04343_r30);
                    btnRight.setTextColor(0xFFffffff);
                }
            }

            if (courseData.needShowLearnProgress()) {
                // The progress value is scaled by 100 and truncated by the int cast, so a fraction
                // of 0.456 shows as 45.
                progressBar.setProgress((int) (courseData.getProgress() * 100));
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            ImageLoader2.displayImage(mContext, courseData.getCover_image(), ivCourseImg);

            tvCourseTitle.setText(courseData.getCourse_title());

            // Teacher info uses the same color and size for both styles passed to the formatter,
            // while the left words below use red01 for the first style and blueGrey_100 for the
            // second, both at the small size.
            tvTeacherName.setText(TextMixUtils.formatRichTextNoContext(courseData.getTeacher_info(), R.color.blueGrey_100,
                    R.dimen.text_s_14, R.color.blueGrey_100, R.dimen.text_s_14, true));

            tvStateDesc.setText(TextMixUtils.formatRichTextNoContext(courseData.getLeft_words(), R.color.red01,
                    R.dimen.text_ss_12, R.color.blueGrey_100, R.dimen.text_ss_12, false));

            if (TextUtils.isEmpty(courseData.getLeft_bottom_words())) {
                tvLeftBottom.setVisibility(View.GONE);
            } else {
                tvLeftBottom.setVisibility(View.VISIBLE);
                tvLeftBottom.setText(courseData.getLeft_bottom_words());
            }

            // The tag must be set before the listener is attached, because the listener ignores
            // taps whose tag is not a CollegeCourseData.
            itemView.setTag(courseData);
            itemView.setOnClickListener(mOnClickListener);
        }
    }
}
