/*
 * Binds one study-plan course row: setData reads the item's CollegeCourseData and fills the cover,
 * title, teacher and state texts, lock icon, action button, progress bar and bottom label. The
 * course data is stored as the row's view tag, and one shared click listener reads it back from
 * that tag. On a tap the listener opens the course's page URL through the router, tells the
 * callback about the click when it is a CourseItemCallback, and records a click event. mPageId is
 * copied from the item on each bind, so the event always carries the page id of the item bound
 * last.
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

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanCourseItem;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;
import com.eltalix.yanxishe.tools.TextMixUtils;

import router.Router;

import callback.CourseItemCallback;

public class StudyPlanCourseHolder extends AbsBaseMultiViewHolder<StudyPlanCourseItem> {
    private ImageView ivCourseImg;
    private TextView tvCourseTitle;
    private TextView tvTeacherName;
    private TextView tvTeacherDesc;
    private TextView tvStateDesc;
    private ProgressBar progressBar;
    private TextView btnRight;
    private ImageView ivLock;
    private TextView tvLeftBottom;


    /**
     * Page id of the item bound last, read by the click listener when it builds the tracking
     * event.
     */
    private String mPageId;

    public StudyPlanCourseHolder(View parent, IBaseMultiCallBack iBaseItemCallBack) {
        super(parent, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        ivCourseImg = getView(R.id.iv_course_img);
        tvCourseTitle = getView(R.id.tv_course_title);
        tvTeacherName = getView(R.id.tv_course_teacher_name);
        tvTeacherDesc = getView(R.id.tv_course_teacher_desc);
        tvStateDesc = getView(R.id.tv_state_desc);
        progressBar = getView(R.id.pb_study_progress);
        btnRight = getView(R.id.tv_course_order_btn);
        ivLock = getView(R.id.iv_lock);
        tvLeftBottom = getView(R.id.tv_course_sku);
    }

    @Override
    public void setData(StudyPlanCourseItem data) {
        // Set before the null check, so the page id is refreshed even when the course data is
        // missing.
        mPageId = data.getPage_id();
        CollegeCourseData courseData = data.getCourseData();
        // Without course data this call only clears the row tag, so a tap on the row does nothing.
        if (courseData != null) {
            // Only 0 hides the lock; any other value, such as 1 or 2, shows it.
            if (courseData.getHas_lock_head() == 0) {
                ivLock.setVisibility(View.GONE);
            } else {
                ivLock.setVisibility(View.VISIBLE);
            }
            // An empty or null button title hides the button, and its style is not touched.
            if(TextUtils.isEmpty(courseData.getButton_title())) {
                btnRight.setVisibility(View.GONE);
            }else {
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText(courseData.getButton_title());
                // Only states 0, 1 and 2 pick a background and text color; any other state sets
                // only the text, so the button keeps the style from its last bind.
                if(courseData.getButton_state() == 0) {
                    btnRight.setBackgroundResource(R.drawable.shape_cr_yellow01_r30);
                    btnRight.setTextColor(0xFF333333);
                }else if(courseData.getButton_state() == 1) {
                    btnRight.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r30);
                    btnRight.setTextColor(0xFF999999);
                }else if(courseData.getButton_state() == 2) {
                    btnRight.setBackgroundResource(R.drawable.shape_cr_f04343_r30);
                    btnRight.setTextColor(0xFFFFFFFF);
                }
            }
            if (courseData.needShowLearnProgress()) {
                // The progress is scaled by 100 and the int cast truncates it, so 0.456 gives 45.
                progressBar.setProgress((int) (courseData.getProgress() * 100));
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            ImageLoader2.load(mContext, courseData.getCover_image(), ivCourseImg);
            tvCourseTitle.setText(courseData.getCourse_title());
            // The teacher line passes the same grey color and 14 size for both style pairs and
            // true as the last flag.
            tvTeacherName.setText(TextMixUtils.formatRichTextNoContext(courseData.getTeacher_info(), R.color.blueGrey_100, R.dimen.text_s_14, R.color.blueGrey_100, R.dimen.text_s_14, true));
            // The state line uses red for the first style and grey for the second, at size 12,
            // with false as the last flag.
            tvStateDesc.setText(TextMixUtils.formatRichTextNoContext(courseData.getLeft_words(), R.color.red01, R.dimen.text_ss_12, R.color.blueGrey_100, R.dimen.text_ss_12, false));
            // An empty bottom text hides the label instead of showing it blank.
            if (TextUtils.isEmpty(courseData.getLeft_bottom_words())) {
                tvLeftBottom.setVisibility(View.GONE);
            } else {
                tvLeftBottom.setVisibility(View.VISIBLE);
                tvLeftBottom.setText(courseData.getLeft_bottom_words());
            }
            // The tag carries the course data to the shared listener, which reads it from the
            // clicked view rather than from a field.
            itemView.setTag(courseData);
            itemView.setOnClickListener(mOnClickListener);
        } else {
            itemView.setTag(null);
        }

    }

    /**
     * Created once per holder and shared by every bind; it acts only when the tag is a
     * CollegeCourseData.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof CollegeCourseData) {
                try {
                    // Navigation runs first; if building or parsing the route throws, the catch
                    // below skips both the callback and the tracking event.
                    Router.getInstance().build(Uri.parse(((CollegeCourseData) object).getPage_url())).navigation(mContext);
                    if (mIBaseItemCallBack != null) {
                        // Callbacks of other types still get the navigation and tracking, but no
                        // click notice.
                        if (mIBaseItemCallBack instanceof CourseItemCallback) {
                            ((CourseItemCallback) mIBaseItemCallBack).onCourseItemClick(((CollegeCourseData) object).getCourse_id(), getAdapterPosition());
                        }
                    }
                    // The event records the page id and the course's page URL as target.
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", mPageId);
                    eventProperties.put("target_url", ((CollegeCourseData) object).getPage_url());
                    ElementTrack.trackElementClick(eventProperties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
