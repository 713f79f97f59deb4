/*
 * Binds one given-course row: cover image, title, optional learning progress, teacher info and
 * state text. setData stores the page id and view tab in fields and puts the course on the item
 * view as a tag. The shared click listener reads the tag to route to the course page, notify an
 * OnCourseItemClickCallback, and log a click with those stored values. A null item returns at
 * once, and a null course leaves the row as the last bind set it.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.net.Uri;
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
import com.eltalix.yanxishe.modules.company.entity.SelfHomeGivenCourseItem;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;
import com.eltalix.yanxishe.tools.TextMixUtils;

import router.Router;

public class SelfHomeGivenCourseHolder extends AbsBaseMultiViewHolder<SelfHomeGivenCourseItem> {

    /**
     * Both values are written in setData and read only when a row is clicked, so the event reports
     * what the latest bind supplied.
     */
    private String pageId;
    private String viewTab;
    private ImageView ivCourseImg;

    private TextView tvCourseTitle;

    private TextView tvTeacherName;

    private TextView tvTeacherDesc;

    private TextView tvStateDesc;
    private ProgressBar progressBar;

    /**
     * A single listener serves every bind; it reads the course from the view tag at tap time, so
     * no new listener has to be created per row.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof CollegeCourseData) {
                try {
                    // Routing comes first, so if it throws, neither the callback nor the tracking
                    // call runs.
                    Router.getInstance().build(Uri.parse(((CollegeCourseData) object).getPage_url())).navigation(mContext);
                    // Only an OnCourseItemClickCallback is notified. Any other callback type is skipped.
                    if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof OnCourseItemClickCallback) {
                        ((OnCourseItemClickCallback) mIBaseItemCallBack)
                                .onCourseItemClick(((CollegeCourseData) object).getCourse_id(), getAdapterPosition());
                    }
                    // The event records the page id, view tab and the tapped course's page URL.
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

    public SelfHomeGivenCourseHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        ivCourseImg = (ImageView) getView(R.id.iv_course_img);
        tvCourseTitle = (TextView) getView(R.id.tv_course_title);
        tvTeacherName = (TextView) getView(R.id.tv_course_teacher_name);
        tvTeacherDesc = (TextView) getView(R.id.tv_course_teacher_desc);
        tvStateDesc = (TextView) getView(R.id.tv_state_desc);
        progressBar = (ProgressBar) getView(R.id.pb_study_progress);

    }

    @Override
    public void setData(SelfHomeGivenCourseItem item) {
        // A null item is ignored, so pageId and viewTab keep the values from the previous bind.
        if (item == null) {
            return;
        }
        pageId = item.getPage_id();
        viewTab = item.getViewTab();

        CollegeCourseData courseData = item.getCourseData();

        if (courseData != null) {

            ImageLoader2.displayImage(mContext, courseData.getCover_image(), ivCourseImg);

            tvCourseTitle.setText(courseData.getCourse_title());

            if (courseData.needShowLearnProgress()) {
                // Progress is scaled by 100 and cut down to an int, so 0.999 becomes 99.
                progressBar.setProgress((int) (courseData.getProgress() * 100));
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            tvTeacherName.setText(TextMixUtils.formatRichTextNoContext(courseData.getTeacher_info(), R.color.blueGrey_100,
                    R.dimen.text_s_14, R.color.blueGrey_100, R.dimen.text_s_14, true));

            tvStateDesc.setText(TextMixUtils.formatRichTextNoContext(courseData.getLeft_words(), R.color.red01,
                    R.dimen.text_ss_12, R.color.blueGrey_100, R.dimen.text_ss_12, false));

            // Setting the tag before attaching the listener means a tap always finds the course
            // bound here.
            itemView.setTag(courseData);
            itemView.setOnClickListener(mOnClickListener);
        }

    }
}
