/*
 * Renders one course card in a list from a CourseBase and turns taps on it into course actions.
 * setData is the entry point on every bind: it looks up the views, attaches one shared click
 * listener to four areas, and fills the top block, title, rating, teachers and state label. It
 * then lets setBottom decide the media bar and set the hasVideo, hasAudio and hasNote flags. The
 * listener reads those flags and the stored course at tap time, so it acts on whatever item was
 * bound last, and it passes actions to an optional CourseEvent.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.helper.CourseDataHelper;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.HashMap;

public class CourseHolder extends BaseViewHolder implements IBaseViewHolder<CourseBase> {
    /**
     * itemView is already set here because field initializers run after the super(view) call.
     */
    private Context mContext = itemView.getContext();
    /**
     * A single listener serves the cover, video, audio and exercise areas; it tells them apart by
     * view id.
     */
    private CallBackListener mListener = new CallBackListener();
    private CourseEvent mCourseEvent;

    /**
     * Loaded once per holder from the app assets in the constructor and applied only to the time
     * text.
     */
    private Typeface fontFace;

    //top
    private RelativeLayout layoutTop;
    private ImageView imageMain;//封面图片
    private ImageView imageRobe;//抢课图片
    private TextView textPrice;//价格
    private TextView textTime;//课时
    private TextView textCount;//观看次数
    private TextView textState;//状态提示

    private TextView textTitle;//课程名称
    private TextView textLesson;
    private LinearLayout layoutScore;//分数
    private RatingBar mRatingBar;
    private TextView textScore;//分数

    private LinearLayout layoutBottom;//底部
    private LinearLayout layoutVideo;//视频
    private ImageView imageVideo;
    private TextView textVideo;
    /**
     * hasVideo, hasAudio and hasNote are written by setBottom and read on click, so a tap on a
     * dimmed media button does nothing.
     */
    private boolean hasVideo;
    private LinearLayout layoutAudio;//音频
    private ImageView imageAudio;
    private TextView textAudio;
    private boolean hasAudio;
    private LinearLayout layoutNote;//习题
    private ImageView imageNote;
    private TextView textNote;
    private boolean hasNote;
    //lecturer
    private LinearLayout[] layoutTeacher;
    private TextView[] textTeacher;
    private TextView[] textPosition;

    /**
     * The course from the latest setData call; the listener reads it when a tap happens, not when
     * the listener was attached.
     */
    private CourseBase mCourseBase;

    public CourseHolder(View view, CourseEvent mCourseEvent) {
        super(view);
        this.mCourseEvent = mCourseEvent;
        fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Candara.ttf");
    }

    /**
     * Looks up every child view, including four fixed teacher slots; setData calls it on each
     * bind, so the references point into this holder's item view.
     */
    @Override
    public void initView() {
        layoutTop = (RelativeLayout) getView(R.id.layout_item_course_top);
        imageMain = (ImageView) getView(R.id.image_item_course);
        imageRobe = (ImageView) getView(R.id.image_item_course_robe);
        textPrice = (TextView) getView(R.id.text_item_course_price);
        textTime = (TextView) getView(R.id.text_item_course_time);
        textCount = (TextView) getView(R.id.text_item_course_count);
        textState = (TextView) getView(R.id.text_item_course_state);
        textTitle = (TextView) getView(R.id.text_item_course_title);
        textLesson = (TextView) getView(R.id.text_item_course_lesson);
        layoutScore = (LinearLayout) getView(R.id.layout_item_course_score);
        mRatingBar = (RatingBar) getView(R.id.rating_item_course);
        textScore = (TextView) getView(R.id.text_item_course_score);
        layoutBottom = (LinearLayout) getView(R.id.layout_item_course_bottom);
        layoutVideo = (LinearLayout) getView(R.id.layout_item_course_video);
        imageVideo = (ImageView) getView(R.id.image_item_course_video);
        textVideo = (TextView) getView(R.id.text_item_course_video);
        layoutAudio = (LinearLayout) getView(R.id.layout_item_course_audio);
        imageAudio = (ImageView) getView(R.id.image_item_course_audio);
        textAudio = (TextView) getView(R.id.text_item_course_audio);
        layoutNote = (LinearLayout) getView(R.id.layout_item_course_note);
        imageNote = (ImageView) getView(R.id.image_item_course_note);
        textNote = (TextView) getView(R.id.text_item_course_note);
        // The arrays are sized 4, so at most four teachers can show; list entries past index 3 are
        // never read.
        layoutTeacher = new LinearLayout[4];
        layoutTeacher[0] = (LinearLayout) getView(R.id.layout_item_course_teacher1);
        layoutTeacher[1] = (LinearLayout) getView(R.id.layout_item_course_teacher2);
        layoutTeacher[2] = (LinearLayout) getView(R.id.layout_item_course_teacher3);
        layoutTeacher[3] = (LinearLayout) getView(R.id.layout_item_course_teacher4);
        textTeacher = new TextView[4];
        textTeacher[0] = (TextView) getView(R.id.text_item_course_teacher1);
        textTeacher[1] = (TextView) getView(R.id.text_item_course_teacher2);
        textTeacher[2] = (TextView) getView(R.id.text_item_course_teacher3);
        textTeacher[3] = (TextView) getView(R.id.text_item_course_teacher4);
        textPosition = new TextView[4];
        textPosition[0] = (TextView) getView(R.id.text_item_course_position1);
        textPosition[1] = (TextView) getView(R.id.text_item_course_position2);
        textPosition[2] = (TextView) getView(R.id.text_item_course_position3);
        textPosition[3] = (TextView) getView(R.id.text_item_course_position4);
    }

    @Override
    public void setData(CourseBase data) {
        mCourseBase = data;
        // Views must be found before anything below touches them, which is why this runs first.
        initView();
        // Listeners are attached again on every bind; setting the same listener again is harmless.
        layoutTop.setOnClickListener(mListener);
        layoutVideo.setOnClickListener(mListener);
        layoutAudio.setOnClickListener(mListener);
        layoutNote.setOnClickListener(mListener);
        ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), imageMain, R.color.white);
        // The robe image follows isRobe, and the same flag later decides the audio tap and the
        // isRobbed analytics value.
        if (mCourseBase.isRobe()) {
            imageRobe.setVisibility(View.VISIBLE);
        } else {
            imageRobe.setVisibility(View.GONE);
        }
        // Each optional field sets visibility in both branches, because a recycled holder may
        // still show values from the previous course.
        if (!TextUtils.isEmpty(mCourseBase.getSub_title())) {
            textLesson.setVisibility(View.VISIBLE);
            textLesson.setText(mCourseBase.getSub_title());
        } else {
            textLesson.setVisibility(View.GONE);
        }
        // A score of 0 counts as no rating; INVISIBLE rather than GONE keeps the row's space so
        // the card height does not change.
        if (mCourseBase.getCourse_score() != 0) {
            layoutScore.setVisibility(View.VISIBLE);
            mRatingBar.setRating(mCourseBase.getCourse_score());
            textScore.setText(String.valueOf(mCourseBase.getCourse_score()));
        } else {
            layoutScore.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mCourseBase.getPlay_stat())) {
            textCount.setVisibility(View.VISIBLE);
            // The play count gets the plays suffix, e.g. a play_stat of "320" shows as "320次播放".
            textCount.setText(String.format("%s次播放", mCourseBase.getPlay_stat()));
        } else {
            textCount.setVisibility(View.GONE);
        }
        // The custom typeface is set on the time text even when the time is about to be hidden.
        textTime.setTypeface(fontFace);
        // Price and time never show together: a non-empty price hides the time; otherwise the
        // formatted school time shows, or an empty string when there is none, which clears text
        // left by a recycled item.
        if (!TextUtils.isEmpty(mCourseBase.getPrice())) {
            textTime.setVisibility(View.GONE);
            textPrice.setVisibility(View.VISIBLE);
            textPrice.setText(mCourseBase.getPrice());
        } else {
            textPrice.setVisibility(View.GONE);
            textTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mCourseBase.getStandard_school_time())) {
                textTime.setText(CourseDataHelper.formatTime(mCourseBase.getStandard_school_time()));
            } else {
                textTime.setText("");
            }
        }
        // Slots fill in list order. With 2 teachers, slots 0 and 1 show and 2 and 3 are hidden. A
        // null or empty list hides all four. Null entries hide their slot.
        if (mCourseBase.getTeacher_list() != null && mCourseBase.getTeacher_list().size() > 0) {
            for (int i = 0; i < layoutTeacher.length; i++) {
                if (i < mCourseBase.getTeacher_list().size() && mCourseBase.getTeacher_list().get(i) != null) {
                    layoutTeacher[i].setVisibility(View.VISIBLE);
                    textTeacher[i].setText(mCourseBase.getTeacher_list().get(i).getTeacher_name());
                    textPosition[i].setText(mCourseBase.getTeacher_list().get(i).getTeacher_position());
                } else {
                    layoutTeacher[i].setVisibility(View.GONE);
                }
            }
        } else {
            for (LinearLayout aLayoutTeacher : layoutTeacher) {
                aLayoutTeacher.setVisibility(View.GONE);
            }
        }
        // The state label and media bar helpers below both read mCourseBase, so it must already be
        // assigned.
        textTitle.setText(mCourseBase.getTitle());
        setCenterState();
        setBottom();
    }

    /**
     * Shows the first state_display string as an overlay label only when that string is non-empty
     * and state_control is 1, 3 or 7, each with its own background; every other case leaves the
     * label INVISIBLE, so a state_control of 2 with text still hides it.
     */
    private void setCenterState() {
        if (mCourseBase.getState_display() != null && mCourseBase.getState_display().size() > 0
                && !TextUtils.isEmpty((CharSequence) mCourseBase.getState_display().get(0))) {
            switch (mCourseBase.getState_control()) {
                case 1:
                    textState.setVisibility(View.VISIBLE);
                    textState.setBackgroundResource(R.drawable.course_state_control_alpha_1_30dp);
                    textState.setText((CharSequence) mCourseBase.getState_display().get(0));
                    break;
                case 3:
                    textState.setVisibility(View.VISIBLE);
                    textState.setBackgroundResource(R.drawable.course_state_control_alpha_3_30dp);
                    textState.setText((CharSequence) mCourseBase.getState_display().get(0));
                    break;
                case 7:
                    textState.setVisibility(View.VISIBLE);
                    textState.setBackgroundResource(R.drawable.course_state_control_alpha_live_order);
                    textState.setText((CharSequence) mCourseBase.getState_display().get(0));
                    break;
                default:
                    textState.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            textState.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only courses of type 100 show the media bar. Audio and video count as available only when
     * their flag equals "yes" exactly, so null, "Yes" or "no" all disable them; exercises are
     * available when practice_id is non-empty. An available item gets the normal icon and c04
     * color, an unavailable one the _none icon and c07 color.
     */
    private void setBottom() {
        if (mCourseBase.getType() == 100) {
            layoutBottom.setVisibility(View.VISIBLE);
            if (TextUtils.equals(mCourseBase.getHas_audio(), "yes")) {
                hasAudio = true;
                imageAudio.setImageResource(R.mipmap.ic_course_audio);
                textAudio.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            } else {
                hasAudio = false;
                imageAudio.setImageResource(R.mipmap.ic_course_audio_none);
                textAudio.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            }
            if (TextUtils.equals(mCourseBase.getHas_video(), "yes")) {
                hasVideo = true;
                imageVideo.setImageResource(R.mipmap.ic_course_video);
                textVideo.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            } else {
                hasVideo = false;
                imageVideo.setImageResource(R.mipmap.ic_course_video_none);
                textVideo.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            }
            if (!TextUtils.isEmpty(mCourseBase.getPractice_id())) {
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
     * Every tap first builds an isRobbed value of "1" or "0" from isRobe. The cover always opens
     * the course without logging; video, audio and exercise first log their own analytics event,
     * even when nothing else happens, and then act only if a CourseEvent exists and the matching
     * flag is set.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            HashMap<String, String> map = new HashMap<>();
            if (mCourseBase.isRobe()) {
                map.put("isRobbed", "1");
            } else {
                map.put("isRobbed", "0");
            }
            switch (view.getId()) {
                case R.id.layout_item_course_top:
                    // With no CourseEvent, the cover tap does nothing and the media taps only log
                    // analytics.
                    if (mCourseEvent != null) {
                        mCourseEvent.toCourse(mCourseBase);
                    }
                    break;
                case R.id.layout_item_course_video:
                    UAUtils.courseMainCourseListVideo(map);
                    if (mCourseEvent != null) {
                        if (hasVideo) {
                            mCourseEvent.toCourse(mCourseBase);
                        }
                    }
                    break;
                case R.id.layout_item_course_audio:
                    UAUtils.courseMainCourseListAudio(map);
                    if (mCourseEvent != null) {
                        if (hasAudio) {
                            // A robe course never starts audio from the card; the user gets the
                            // error_robe toast instead.
                            if (!mCourseBase.isRobe()) {
                                mCourseEvent.onAudioClicked(mCourseBase);
                            } else {
                                ToastUtils.toastShort(mContext.getResources().getString(R.string.error_robe));
                            }
                        }
                    }
                    break;
                case R.id.layout_item_course_note:
                    UAUtils.courseMainCourseListArticle(map);
                    if (mCourseEvent != null) {
                        if (hasNote) {
                            mCourseEvent.onExerciseClicked(mCourseBase);
                        }
                    }
                    break;
            }
        }
    }
}
