/*
 * Fills a course list row from a CourseBase and turns taps on its top area and on its video, audio
 * and note buttons into CourseHolderEvent posts on the default RxBus. setData first calls initView
 * to look up every view, then styles the cover, lesson tag, duration, price, teacher, title and
 * state badge. Only for course type 100 does it also show a bottom bar of three buttons. The
 * hasVideo, hasAudio and hasNote flags that setData computes decide which bottom taps post an
 * event. Each event carries the course bound at the time of the tap and one of the EVENT_
 * constants.
 */
package com.eltalix.yanxishe.viewholder.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.rxbus.event.CourseHolderEvent;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;

/**
 * 文件描述：课程 holder
 */

public class CourseHolder extends BaseViewHolder implements IBaseViewHolder<CourseBase> {

    private Context mContext;

    private ImageView imageMain;

    private TextView textCount;
    private TextView textState;
    private TextView textLong;
    private TextView textTeacher;
    private TextView textName;
    private TextView textLesson;

    private LinearLayout layoutBottom;
    private LinearLayout layoutVideo;
    private ImageView imageVideo;
    private TextView textVideo;
    private LinearLayout layoutAudio;
    private ImageView imageAudio;
    private TextView textAudio;
    private LinearLayout layoutNote;
    private ImageView imageNote;
    private TextView textNote;

    private CourseBase mCourseBase;
    private RelativeLayout layoutTop;

    /**
     * One listener instance handles all four clickable areas and tells them apart by view id.
     */
    private CallBackListener mListener = new CallBackListener();

    public CourseHolder(View view) {
        super(view);
    }

    /**
     * Called from setData on every bind, so the view fields always point into this row's own
     * layout.
     */
    @Override
    public void initView() {
        layoutTop = getView(R.id.layout_item_course_top);
        imageMain = getView(R.id.image_item_course);

        textCount = getView(R.id.text_item_course_price);
        textState = getView(R.id.text_item_course_state);
        textLong = getView(R.id.text_item_course_long);
        textTeacher = getView(R.id.text_item_course_teacher);
        textName = getView(R.id.text_item_course_name);
        textLesson = getView(R.id.text_item_course_lesson);

        layoutBottom = getView(R.id.layout_item_course_bottom);
        layoutVideo = getView(R.id.layout_item_course_video);
        imageVideo = getView(R.id.image_item_course_video);
        textVideo = getView(R.id.text_item_course_video);
        layoutAudio = getView(R.id.layout_item_course_audio);
        imageAudio = getView(R.id.image_item_course_audio);
        textAudio = getView(R.id.text_item_course_audio);
        layoutNote = getView(R.id.layout_item_course_note);
        imageNote = getView(R.id.image_item_course_note);
        textNote = getView(R.id.text_item_course_note);
    }

    /**
     * These flags are set only in the type-100 branch of setData and are read by the click
     * listener.
     */
    private boolean hasAudio;
    private boolean hasVideo;
    private boolean hasNote;

    @Override
    public void setData(CourseBase courseBase) {
        initView();

        mCourseBase = courseBase;
        mContext = itemView.getContext();

        layoutTop.setOnClickListener(mListener);
        layoutVideo.setOnClickListener(mListener);
        layoutAudio.setOnClickListener(mListener);
        layoutNote.setOnClickListener(mListener);

        ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), imageMain, R.color.white);

        // is_special_lesson 1 gives an orange outline and the c18 color on the lesson tag and
        // duration; 0 and any other value fall back to the white style.
        if (mCourseBase.getIs_special_lesson() == 0) {
            textLesson.setBackgroundResource(R.drawable.stroke_no_corners_white);
            textLesson.setTextColor(mContext.getResources().getColor(R.color.white));
            textLong.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (mCourseBase.getIs_special_lesson() == 1) {
            textLesson.setBackgroundResource(R.drawable.stroke_no_corners_orange);
            textLesson.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            textLong.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
        } else {
            textLesson.setBackgroundResource(R.drawable.stroke_no_corners_white);
            textLesson.setTextColor(mContext.getResources().getColor(R.color.white));
            textLong.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        textLong.setText(mCourseBase.getTime());

        // A missing subject hides the tag with INVISIBLE, so it still takes up its space in the
        // layout.
        if (null != mCourseBase.getLesson_subject() && !TextUtils.isEmpty(mCourseBase.getLesson_subject())) {
            textLesson.setVisibility(View.VISIBLE);
            textLesson.setText(mCourseBase.getLesson_subject());
        } else {
            textLesson.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(mCourseBase.getPrice())) {
            textCount.setText("");
        } else {
            textCount.setText(mCourseBase.getPrice());
        }

        textTeacher.setText(mCourseBase.getTeacher_name());
        textName.setText(mCourseBase.getTitle());


        // The badge shows only when the first state_display entry is non-empty and state_control
        // is 1 or 7, each with its own background; e.g. control 3 hides the badge even when text
        // is present.
        if (courseBase.getState_display() == null || courseBase.getState_display().size() == 0 || TextUtils.isEmpty(courseBase.getState_display().get(0))) {
            textState.setVisibility(View.INVISIBLE);
        } else {
            switch (courseBase.getState_control()) {
                case 1:
                    textState.setVisibility(View.VISIBLE);
                    textState.setBackgroundResource(R.drawable.course_state_control_alpha_1_4dp);
                    textState.setText(courseBase.getState_display().get(0));
                    break;
                case 7:
                    textState.setVisibility(View.VISIBLE);
                    textState.setBackgroundResource(R.drawable.course_state_control_alpha_live_order);
                    textState.setText(courseBase.getState_display().get(0));
                    break;
                default:
                    textState.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // For type 100 each button is marked available (normal icon, c04 color) or unavailable
        // (the _none icon, c07 color). Audio and video need the exact, case-sensitive string
        // "yes", and the note needs a non-empty note_article_id.
        if (mCourseBase.getType() == 100) {
            layoutBottom.setVisibility(View.VISIBLE);
            if (null != mCourseBase.getHas_audio() && "yes".equals(mCourseBase.getHas_audio())) {
                hasAudio = true;
                imageAudio.setImageResource(R.mipmap.ic_course_audio);
                textAudio.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            } else {
                hasAudio = false;
                imageAudio.setImageResource(R.mipmap.ic_course_audio_none);
                textAudio.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            }

            if (null != mCourseBase.getHas_video() && "yes".equals(mCourseBase.getHas_video())) {
                hasVideo = true;
                imageVideo.setImageResource(R.mipmap.ic_course_video);
                textVideo.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            } else {
                hasVideo = false;
                imageVideo.setImageResource(R.mipmap.ic_course_video_none);
                textVideo.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            }

            if (null != mCourseBase.getNote_article_id() && !TextUtils.isEmpty(mCourseBase.getNote_article_id())) {
                hasNote = true;
                imageNote.setImageResource(R.mipmap.ic_course_note);
                textNote.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            } else {
                hasNote = false;
                imageNote.setImageResource(R.mipmap.ic_course_note_none);
                textNote.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            }
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 图标点击点击：顶部、视频、语音、讲义
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // A new event is built for each tap, carrying the course that is currently bound.
            CourseHolderEvent mEvent = new CourseHolderEvent();
            mEvent.setCourseBase(mCourseBase);
            switch (v.getId()) {
                case R.id.layout_item_course_top:
                    // The top area posts on every tap, with no availability check.
                    mEvent.setType(EVENT_TOP);
                    RxBus.getDefault().post(mEvent);
                    break;
                case R.id.layout_item_course_video:
                    // A tap on a button marked unavailable is silently ignored, and no event is
                    // posted.
                    if (hasVideo) {
                        mEvent.setType(EVENT_VIDEO);
                        RxBus.getDefault().post(mEvent);
                    }
                    break;
                case R.id.layout_item_course_audio:
                    if (hasAudio) {
                        mEvent.setType(EVENT_AUDIO);
                        RxBus.getDefault().post(mEvent);
                    }
                    break;
                case R.id.layout_item_course_note:
                    if (hasNote) {
                        mEvent.setType(EVENT_NOTE);
                        RxBus.getDefault().post(mEvent);
                    }
                    break;
            }
        }
    }

    /**
     * Values passed to CourseHolderEvent.setType to tell subscribers which area of the row was
     * tapped.
     */
    public static final int EVENT_TOP = 1;
    public static final int EVENT_VIDEO = 2;
    public static final int EVENT_AUDIO = 3;
    public static final int EVENT_NOTE = 4;

}
