/*
 * Binds a chat row announcing that a self-test exercise has opened, and starts that exercise when
 * the tip is tapped. Both setData forms keep the chat's exercise info, and the two-argument form
 * also keeps the course detail. A tap posts an intent carrying the exercise id on the RxBus. When
 * course metadata is present, it also records an analytics event with the course id, title and sku
 * mode.
 */
package com.eltalix.yanxishe.modules.chatold.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.tracker.AnalyticsTracker;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.view.DataBinder;

/**
 * 自测题开始提示视图Holder
 */
public class SelfTestHolder extends BaseHolder implements DataBinder<Chat> {


    private TextView mTvSelfTestTip;
    private TextView mTvSelfTestTitle;
    private TextView mTvStartSelfTest;
    private ViewGroup mLayoutSelfTestTip;
    /**
     * Survives rebinds: if a later chat has no exercise info, this field and the tip texts keep
     * the earlier values, and a tap still starts the earlier exercise.
     */
    private ExerciseInfo mExerciseInfo;
    /**
     * Only the two-argument setData sets this; the one-argument path leaves any earlier value in
     * place.
     */
    private CourseDetail mCourseDetail;

    private CallBackListener mListener;

    public SelfTestHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        mListener = new CallBackListener();
    }

    @Override
    public void initView() {
        mLayoutSelfTestTip = getView(R.id.layout_self_test_tip);
        mTvSelfTestTip = getView(R.id.tv_self_test_tip);
        mTvSelfTestTitle = getView(R.id.tv_self_test_title);
        mTvStartSelfTest = getView(R.id.tv_start_self_test);
    }

    @Override
    public void setData(Chat chat) {
        initView();
        if (chat != null && chat.getExercise_info() != null) {
            mExerciseInfo = chat.getExercise_info();
            // The tip shows the exercise's getDigitOrder value as the question number.
            mTvSelfTestTip.setText(String.format("【自测题第%1$s题已开启】", mExerciseInfo.getDigitOrder()));
            mTvSelfTestTitle.setText(mExerciseInfo.getExercise_title());
        }

        mLayoutSelfTestTip.setOnClickListener(mListener);
    }

    public void setData(CourseDetail courseDetail, Chat chat) {
        setData(chat);
        // Stored after binding because it is read only when the tip is tapped, not while the views
        // are filled.
        this.mCourseDetail = courseDetail;
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the tip layout gets this listener, so the switch has a single case and other
            // ids do nothing.
            switch (view.getId()) {
                case R.id.layout_self_test_tip:
                    startExercise();
                    break;
            }
        }
    }

    private void startExercise() {
        if (mExerciseInfo != null) {
            Intent intent = new Intent("action_show_live_self_test_dialog");
            intent.putExtra("extra_exercise_id", mExerciseInfo.getExercise_id());
            // Posted before any tracking, so the exercise opens even when course metadata is
            // missing and no event is recorded.
            RxBus.getInstance().post(intent);

            if (mCourseDetail != null && mCourseDetail.getCourse_meta() != null) {
                CourseBase courseBase = mCourseDetail.getCourse_meta();

                EventProperties properties = new EventProperties();
                properties.put("area", "chatArea");
                properties.put("course_id", courseBase.getCourse_id());
                properties.put("course_title", courseBase.getTitle());
                properties.put("course_sku_mode", courseBase.getSku_mode());

                AnalyticsTracker.trackStartSelfTest(properties);
            }
        }
    }
}
