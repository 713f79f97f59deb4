/*
 * Shows a self-test exercise prompt in the chat list and starts that exercise when its tip area is
 * tapped. setData stores the chat and fills the order label and title from its exercise info. A
 * tap posts an intent carrying the exercise id on RxBus, then records an element-click analytics
 * event with the chat type and the start label's text.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.broadcast.RxBus;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import analytics.ElementTrack;
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;

/**
 * 自测题处理器
 *
 */

public class SelfTestHolder extends BaseChatViewHolder implements IBaseViewHolder<Chat> {
    private ViewGroup mLayoutSelfTestTip;
    private TextView mTvSelfTestTip;
    private TextView mTvSelfTestTitle;
    private TextView mTvStartSelfTest;

    private CallBackListener mListener = new CallBackListener();

    private Chat mChat;

    private CourseDetail mCourseDetail;

    public SelfTestHolder(View itemView, ChatCallBack callBack) {
        super(itemView, callBack);
    }

    public void initView() {
        mLayoutSelfTestTip = (ViewGroup) getView(R.id.layout_self_test_tip);
        mTvSelfTestTip = (TextView) getView(R.id.tv_self_test_tip);
        mTvSelfTestTitle = (TextView) getView(R.id.tv_self_test_title);
        mTvStartSelfTest = (TextView) getView(R.id.tv_start_self_test);
    }

    @Override
    public void setData(Chat data) {
        this.mChat = data;
        initView();
        // Without exercise info, this bind sets no text and attaches no listener.
        if (mChat != null && mChat.getExercise_info() != null) {
            ExerciseInfo exerciseInfo = mChat.getExercise_info();
            // The order value fills the first positional argument of the label format.
            mTvSelfTestTip.setText(String.format("自测题第%1$s题", exerciseInfo.getDigitOrder()));
            mTvSelfTestTitle.setText(exerciseInfo.getExercise_title());
            mLayoutSelfTestTip.setOnClickListener(mListener);
        }
    }

    /**
     * Binds the chat first, then keeps the course detail on the holder.
     */
    public void setData(CourseDetail data, Chat chat) {
        setData(chat);
        this.mCourseDetail = data;
    }

    private void startExercise() {
        if (mChat != null && mChat.getExercise_info() != null) {
            // Exercise info is checked again at click time. The intent's action and extra key are
            // fixed strings that a bus subscriber must match.
            Intent intent = new Intent("action_show_live_self_test_dialog");
            intent.putExtra("extra_exercise_id", mChat.getExercise_info().getExercise_id());
            RxBus.getInstance().post(intent);

            EventProperties eventProperties = getBaseEvent();
            eventProperties.put("content_no", String.valueOf(mChat.getType()));
            eventProperties.put("element_name", mTvStartSelfTest.getText().toString());
            ElementTrack.trackElementClick(eventProperties);
        }
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Only taps on the tip layout start the exercise, and that layout is the one view
            // given this listener.
            int id = v.getId();
            if (id == R.id.layout_self_test_tip){
                startExercise();
            }
        }
    }
}
