/*
 * Binds an ElectiveCourse to a list row. initView looks up the views and wires the row and title
 * clicks. setElectiveCourseData then fills the teacher, a title built from an optional tag plus
 * the course title, a state line with a watch icon, and up to three tag labels. Clicks lead either
 * to goCourse, which navigates to the course page_url and logs the click, or to goCourseLabel,
 * which opens the tag course list. mElectiveCourse is the shared state every listener reads at
 * click time, and initView must run before setElectiveCourseData because binding writes into the
 * view fields it assigns.
 */
package com.eltalix.yanxishe.modules.main.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.entity.ElectiveCourse;
import com.eltalix.yanxishe.modules.course.content.entity.NewCourseTeacher;
import com.eltalix.yanxishe.modules.course.duration.ICourseMultiCallBack;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.tools.LinkTouchMovementMethod;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

import app.common.AppContextHolder;
import app.common.CollectionUtils;

import app.permission.ImageLoader2;

import router.Router;

import app.spans.RoundedTagSpan;
import app.spans.SpanData;
import app.spans.ClickableTextSpan;

import analytics.ElementTrack;

/**
 * 列表中单个选修课程的ViewHolder
 */
public abstract class BaseElectiveCourseViewHolder<T extends IBaseMultiItemEntity> extends AbsBaseMultiViewHolder<T> {
    /**
     * Size of textLabel; it must match the three label view ids that initView assigns.
     */
    private static final int MAX_LABEL_COUNT = 3;
    /**
     * Course bound last. The listeners created once in initView read it when clicked, so a
     * recycled row always acts on its current course.
     */
    private ElectiveCourse mElectiveCourse;

    private ImageView mIvTeacherHeader;
    private TextView mTvCourseTitle;
    private LinearLayout layoutContent;
    private ImageView mIvWatchIcon;
    private TextView mTvTeacherName;
    private TextView mTvTeacherPosition;
    /**
     * Label views filled in order from the course tag list; those without a tag are hidden.
     */
    private TextView[] textLabel;


    public BaseElectiveCourseViewHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }


    @Override
    public abstract void setData(T t);

    /**
     * 创建课程标题的富文本：标签 + 标题
     */
    private CharSequence creatSpannableString(final SurfaceMeta surfaceMeta) {
        // Collects up to two parts in display order: the optional tag first, then the title.
        List<RichText> richTexts = new ArrayList<>();
        if (!TextUtils.isEmpty(surfaceMeta.getTag_name())) {
            RichText tag = new RichText();
            tag.setStr(surfaceMeta.getTag_name());
            // Locked courses get a different stroke color; the other styling is the same either
            // way.
            RoundedTagSpan tagSpan = new RoundedTagSpan.Builder().setUseFullMetrics(true).setStrokeColor(Color.parseColor(surfaceMeta.isLock() ? "#d8d8d8" : "#dab077"))
                    .setLeftInset(2)
                    .setVerticalPadding(3)
                    .setPadding(5)
                    .setBorderWidth(2)
                    .setStyle(Paint.Style.FILL)
                    .setBackgroundColor(Color.parseColor("#ffffff"))
                    .setTextSize((float) 11)
                    .build();
            tag.setFrameSpan(tagSpan);
            tag.setClickable(true);
            tag.setRichTextOnClickListener(new ClickableTextSpan.OnSpanClickListener() {
                @Override
                public void onSpanClick(View view, SpanData spanData) {
                    // A tap on the tag of a locked course opens the course itself rather than the
                    // tag list. The lock check reads mElectiveCourse, which is the same object as
                    // surfaceMeta when called from setElectiveCourseData.
                    if(mElectiveCourse != null && mElectiveCourse.isLock()){
                        goCourse(mElectiveCourse);
                    }else {
                        goCourseLabel(surfaceMeta.getTag_name());
                    }
                }
            });
            richTexts.add(tag);
        }

        RichText contentRT = new RichText();
        contentRT.setStr(surfaceMeta.getTitle());
        // The title color marks whether the course is flagged as learned here.
        if (surfaceMeta.isLearntHere()) {
            contentRT.setTextColorId(R.color.color_dab077);
        } else {
            contentRT.setTextColorId(R.color.grey01);
        }
        // These span clicks depend on the LinkTouchMovementMethod that initView sets on
        // mTvCourseTitle.
        contentRT.setClickable(true);
        contentRT.setRichTextOnClickListener(new ClickableTextSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick(View view, SpanData spanData) {
                goCourse(mElectiveCourse);
            }
        });
        richTexts.add(contentRT);

        return TextMixUtils.buildSpannableIgnoringContext(richTexts, AppContextHolder.getInstance().getContext());
    }

    /**
     * Does nothing for a null course or an empty page_url. Otherwise it navigates first and then
     * logs in exactly one way: through the callback's onClickLogPoint when it is an
     * ICourseMultiCallBack, or else as a generic element click event.
     */
    private void goCourse(ElectiveCourse electiveCourse) {
        if(electiveCourse != null && !TextUtils.isEmpty(electiveCourse.getPage_url())){
            //页面跳转
            Router.getInstance().build(Uri.parse(electiveCourse.getPage_url())).navigation(mContext);

            if(mIBaseItemCallBack != null && mIBaseItemCallBack instanceof ICourseMultiCallBack){
                ((ICourseMultiCallBack)mIBaseItemCallBack).onClickLogPoint(electiveCourse);
            }else{
                //课程点击埋点
                EventProperties properties = new EventProperties();
                // getPageId gives an empty string unless the context is an AbsBaseActivity.
                properties.put("page_id", getPageId());
                properties.put("content_type", "课程");
                properties.put("element_name", electiveCourse.getTitle());
                properties.put("content_no", electiveCourse.getCourse_id());
                ElementTrack.trackElementClick(properties);
            }
        }
    }

    /**
     * An empty label is ignored. Otherwise it opens the tag course list with the label as tag, an
     * empty card_id and tag_type 0.
     */
    private void goCourseLabel(final String labelName) {
        if (!TextUtils.isEmpty(labelName)) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", labelName);
            bundle.putString("card_id", "");
            bundle.putInt("tag_type", 0);
            Router.getInstance().build("/course/tag_course_list").with(bundle).navigation(mContext);
        }
    }

    /**
     * Returns the router path of the hosting AbsBaseActivity; a null context or any other context
     * yields an empty string.
     */
    protected String getPageId(){
        if (mContext == null){
            return "";
        }
        if (mContext instanceof AbsBaseActivity){
            return ((AbsBaseActivity) mContext).getRouterPath();
        }
        return "";
    }

    /**
     * Stores the course for the click listeners. A null course leaves every view as it was from
     * the previous bind, and a null teacher likewise leaves the teacher views unchanged.
     */
    protected void setElectiveCourseData(ElectiveCourse electiveCourse) {
        mElectiveCourse = electiveCourse;
        if (electiveCourse != null) {
            if (electiveCourse.getTeacher() != null) {
                NewCourseTeacher teacher = mElectiveCourse.getTeacher();
                ImageLoader2.displayImagePlaceholder(mContext, teacher.getHead_image(), mIvTeacherHeader, R.mipmap.bg_eltalix_default_075);
                mTvTeacherName.setText(teacher.getName());
                mTvTeacherPosition.setText(teacher.getPosition());
            }

            // The course is passed as the SurfaceMeta that supplies the tag, title, lock and
            // learned state.
            mTvCourseTitle.setText(creatSpannableString(electiveCourse));

            // The state line is shown only for a non-empty description, and the watch icon is
            // considered only inside it.
            if (!TextUtils.isEmpty(mElectiveCourse.getCourse_state_desc())) {
                layoutContent.setVisibility(View.VISIBLE);
                setText(R.id.tv_course_state_desc, TextMixUtils.richTextColors(mElectiveCourse.getCourse_state_desc(),
                        R.color.color_d7ab70, R.color.grey02));
                if (!TextUtils.isEmpty(mElectiveCourse.getWatch_icon())) {
                    mIvWatchIcon.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext, mElectiveCourse.getWatch_icon(), mIvWatchIcon, 0);
                } else {
                    mIvWatchIcon.setVisibility(View.GONE);
                }
            } else {
                layoutContent.setVisibility(View.GONE);
            }

            // Hiding every label first clears a recycled row. Example: the previous course had
            // three tags and the new one has one, so labels two and three stay hidden.
            for (TextView textView : textLabel) {
                textView.setVisibility(View.GONE);
            }
            if(!CollectionUtils.isEmpty(mElectiveCourse.getTag_list())){
                for (int i = 0; i < mElectiveCourse.getTag_list().size(); i++) {
                    // Tags beyond the available labels are dropped; with five tags only the first
                    // three are shown.
                    if(i >= textLabel.length){
                        break;
                    }
                    textLabel[i].setVisibility(View.VISIBLE);
                    textLabel[i].setText(mElectiveCourse.getTag_list().get(i));
                    // The listener reads the label's current text, so it opens the tag shown at
                    // click time.
                    textLabel[i].setOnClickListener(view -> {
                        goCourseLabel(((TextView) view).getText().toString());
                    });
                }
            }
        }
    }

    /**
     * Default hook returning an empty string, which subclasses may override.
     */
    protected String getRequestId() {
        return "";
    }

    /**
     * Default hook returning an empty string, which subclasses may override.
     */
    protected String getCardId() {
        return "";
    }


    /**
     * Runs before any binding and fills all view fields, including the three label slots.
     */
    @Override
    public void initView() {
        mIvTeacherHeader = (ImageView) getView(R.id.iv_teacher_header);
        mTvCourseTitle = (TextView) getView(R.id.tv_course_title);
        layoutContent = (LinearLayout) getView(R.id.layout_course_content);
        mIvWatchIcon = (ImageView) getView(R.id.iv_watch_icon);
        mTvTeacherName = (TextView) getView(R.id.tv_teacher_name);
        mTvTeacherPosition = (TextView) getView(R.id.tv_teacher_position);
        textLabel = new TextView[MAX_LABEL_COUNT];
        textLabel[0] = (TextView) getView(R.id.text_item_base_elective_label1);
        textLabel[1] = (TextView) getView(R.id.text_item_base_elective_label2);
        textLabel[2] = (TextView) getView(R.id.text_item_base_elective_label3);
        mTvCourseTitle.setClickable(true);
        // Without this movement method the ClickableSpans in the title would not receive taps.
        mTvCourseTitle.setMovementMethod(LinkTouchMovementMethod.getInstance());

        // A tap anywhere on the row opens the bound course; a null course or an empty page_url
        // does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goCourse(mElectiveCourse);
            }
        });

    }
}
