/*
 * Binds one purchased course to a small card in a BaseQuickAdapter list. The constructor runs
 * initView, which looks up every child view and sets one item click listener. setData runs on each
 * bind and stores the CourseBoughtModel and its CourseBase in fields that the listener reads
 * later, so a click always acts on the most recently bound item. Each optional part of the card is
 * shown or hidden from the matching CourseBase value. The bottom line shows either the
 * recommendation text or up to three tag labels, never both.
 */
package com.eltalix.yanxishe.modules.history.pay.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.comdata.BDSeriesInfo;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.history.model.CourseBoughtModel;
import com.eltalix.yanxishe.modules.history.pay.CourseBoughtAdapter;

import analytics.ElementTrack;

import callback.DataCallback;

import coursedata.TeacherNameFormatter;

import app.common.CollectionUtils;

import app.permission.ImageLoader2;

public class CourseSmallHolder extends BasePurchaseHolder implements DataCallback<CourseBoughtModel> {
    private ImageView mImageView;           //封面
    private TextView textNew;               //角标文字
    private ImageView imageSeries;          //系列课程
    private ImageView imageState;           //课程左上角状态
    private ImageView imageStateBottom;     //课程底部状态
    private TextView textSku;             //SKU名称
    private TextView textTitle;             //课程标题
    private ImageView imageIcon;            //播放量图标
    private TextView textTeacher;           //讲师
    private TextView textDec;               //推荐语
    /**
     * The array is sized by MAX_LABEL_COUNT in initView, and setData uses its length as the cap on
     * how many tags are shown.
     */
    private TextView[] textLabel;           //最多显示三个标签
    private CourseBoughtModel mPurchaseCardData;
    private CourseBase mCourseBase;


    /**
     * This must equal the number of label view ids looked up in initView, because indices 0 to 2
     * are filled by hand and any extra slot would stay null.
     */
    private static final int MAX_LABEL_COUNT = 3;

    private CourseBoughtAdapter.DynamicItemCallBack callBack;

    /**
     * initView runs before callBack is assigned, which still works because the click lambda reads
     * the callBack field at click time rather than capturing its value.
     */
    public CourseSmallHolder(View itemView, BaseQuickAdapter adapter, CourseBoughtAdapter.DynamicItemCallBack callBack) {
        super(itemView, adapter);
        initView();
        this.callBack = callBack;
    }

    public void initView() {
        mImageView = (ImageView) getView(R.id.image_item_base_course);
        textNew = (TextView) getView(R.id.text_item_base_course_new);
        imageSeries = (ImageView) getView(R.id.image_item_base_course_series);
        textSku = (TextView) getView(R.id.text_item_base_course_sku);
        imageState = (ImageView) getView(R.id.image_item_base_course_state);
        imageStateBottom = (ImageView) getView(R.id.image_item_base_course_state_bottom);
        textTitle = (TextView) getView(R.id.text_item_base_course_title);
        imageIcon = (ImageView) getView(R.id.image_item_base_course_icon);
        textTeacher = (TextView) getView(R.id.text_item_base_course_teacher);
        textDec = (TextView) getView(R.id.text_item_base_course_dec);
        textLabel = new TextView[MAX_LABEL_COUNT];
        textLabel[0] = (TextView) getView(R.id.text_item_base_course_label1);
        textLabel[1] = (TextView) getView(R.id.text_item_base_course_label2);
        textLabel[2] = (TextView) getView(R.id.text_item_base_course_label3);
        // The click opens the course first, then sends the click event only when a
        // DynamicItemCallBack was given. content_no is added only when a course is bound, and
        // element_name plus the 体验课 module only for experience courses.
        itemView.setOnClickListener(v -> {
            goCourse(mCourseBase, mPurchaseCardData);
            if (null != callBack) {
                EventProperties properties = new EventProperties();
                properties.put("view_tab", callBack.getViewTabName());
                properties.put("content_type", "课程");
                if (null != mCourseBase) {
                    properties.put("content_no", mCourseBase.getCourse_id());
                }
                properties.put("page_id", callBack.getPageId());
                if (null != mPurchaseCardData && mPurchaseCardData.isExperienceCourse()) {
                    properties.put("element_name", mCourseBase != null ? mCourseBase.getTitle() : "");
                    properties.put("module", "体验课");
                }
                ElementTrack.trackElementClick(properties);
            }
        });
    }

    @Override
    public void setData(CourseBoughtModel courseBoughtModel) {
        this.mPurchaseCardData = courseBoughtModel;
        // courseBoughtModel must be non-null because it is dereferenced at once. A null CourseBase
        // skips every view update, so the card keeps whatever an earlier bind left in it.
        this.mCourseBase = courseBoughtModel.getCourseBase();
        if (null != mCourseBase) {
            // Cover and title are written only when non-null, so a missing value leaves the
            // previous image or text in a reused holder.
            if (mCourseBase.getCover_image_1x2() != null) {
                ImageLoader2.displayImagePlaceholder(mContext,
                        mCourseBase.getCover_image_1x2(), mImageView,
                        R.mipmap.bg_eltalix_default_075);
            }
            if (mCourseBase.getTitle() != null) {
                textTitle.setText(mCourseBase.getTitle());
            }
            if (!TextUtils.isEmpty(mCourseBase.getSuperscript())) {
                textNew.setVisibility(View.VISIBLE);
                textNew.setText(((String.valueOf(mCourseBase.getSuperscript()))));
            } else {
                textNew.setVisibility(View.GONE);
            }

            if (BDSeriesInfo.isSeries(mCourseBase.getSeries_info())) {
                imageSeries.setVisibility(View.VISIBLE);
            } else {
                imageSeries.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mCourseBase.getSku_name())) {
                textSku.setVisibility(View.VISIBLE);
                textSku.setText(String.valueOf(mCourseBase.getSku_name()));
            } else {
                textSku.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mCourseBase.getLeft_top_image())) {
                imageState.setVisibility(View.VISIBLE);
                // A placeholder of 0 is passed here and for the watch icon, unlike the default
                // background used for the cover.
                ImageLoader2.displayImagePlaceholder(mContext, mCourseBase.getLeft_top_image(),
                        imageState, 0);
            } else {
                imageState.setVisibility(View.GONE);
            }

            //底部状态图标始终隐藏
            imageStateBottom.setVisibility(View.GONE);
            if (mCourseBase.getTeacher_list() != null
                    && mCourseBase.getTeacher_list().size() > 0) {
                String teacherNames = TeacherNameFormatter.formatTeacherNames(mCourseBase.getTeacher_list(), false);
                textTeacher.setText(teacherNames);
            } else {
                textTeacher.setText("");
            }
            // The count view and its icon depend on action_num. When action_num is empty only the
            // count view is toggled, and imageIcon keeps its earlier visibility.
            if (!TextUtils.isEmpty(mCourseBase.getAction_num())) {
                setGone(R.id.text_item_base_course_count, true);
                setText(R.id.text_item_base_course_count, mCourseBase.getAction_num());
                if (!TextUtils.isEmpty(mCourseBase.getWatch_icon())) {
                    imageIcon.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext, mCourseBase.getWatch_icon(),
                            imageIcon, 0);
                } else {
                    imageIcon.setVisibility(View.GONE);
                }
            } else {
                setGone(R.id.text_item_base_course_count, false);
            }


            // A score of zero is treated as no score. The %s format prints the value's own string
            // form followed by 分.
            if (mCourseBase.getCourse_score() != 0) {
                setGone(R.id.text_item_base_course_score, true);
                setText(R.id.text_item_base_course_score,
                        String.format("%s分", mCourseBase.getCourse_score()));
            } else {
                setGone(R.id.text_item_base_course_score, false);
            }

            // When allow_play_title is null the pay text is left as it was.
            if (mCourseBase.getAllow_play_title() != null) {
                setText(R.id.text_item_base_course_pay, mCourseBase.getAllow_play_title());
            }

            // All labels and the recommendation are hidden first, so a reused card never shows
            // items from the previous course.
            for (TextView textView : textLabel) {
                textView.setVisibility(View.GONE);
            }

            textDec.setVisibility(View.GONE);
            //有推荐语时显示推荐语，否则显示标签
            if (!TextUtils.isEmpty(mCourseBase.getRecommended_language())) {
                textDec.setVisibility(View.VISIBLE);
                textDec.setText(mCourseBase.getRecommended_language());
            } else if (!CollectionUtils.isEmpty(mCourseBase.getTag_list())) {
                // Tags beyond the third are dropped: with five tags the loop shows indices 0, 1
                // and 2 and breaks at i = 3.
                for (int i = 0; i < mCourseBase.getTag_list().size(); i++) {
                    if (i >= textLabel.length) {
                        break;
                    }
                    textLabel[i].setVisibility(View.VISIBLE);
                    textLabel[i].setText(mCourseBase.getTag_list().get(i));
                    // The listener reads the clicked view's current text, so goCourseLabel
                    // receives the tag shown on that label.
                    textLabel[i].setOnClickListener(v -> {
                        goCourseLabel(((TextView)v).getText().toString());
                    });
                }
            }
        }
    }
}
