/*
 * Shows a timed vote dialog: it fills up to four option buttons from the "question" extra, lets
 * the user highlight one, and sends the chosen zero-based index to the server on submit. Closing
 * by the back key or the back layout sends the answer "-1" instead. A Timer counts the question's
 * duration down once per second on its own thread. It hands each remaining value to MyHandler,
 * which updates the time label. When the count reaches zero it closes the dialog and broadcasts a
 * request to show results. The field position is shared between clickedItem and the submit branch,
 * so submit only sends after a tap.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.entity.post.ChooseAnswer;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import app.common.TimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 课程投票窗口
 */
public class ChooseDialogActivity extends AbsBaseActivity {

    /**
     * Fraction of the screen width given to the dialog body, e.g. a 1080 px screen gives
     * (int)(1080 * 0.866666) = 935 px.
     */
    private double DIALOG_W = 0.866666;
    /**
     * Action id passed with every chooseAnswer request; this activity defines no response handler
     * for it.
     */
    public final static int ACTION_ANSWER = 1;
    private CallBackListener mListener;
    private Question mQuestion;

    private ImageView imageAvatar;
    private TextView textName;
    private LinearLayout layoutMain;
    private RelativeLayout layoutBack;
    private TextView textTime;
    private TextView textTitle;
    private Button[] button;
    private Button buttonSubmit;
    private MyHandler mHandler;
    private Timer mTimer;
    /**
     * What code for countdown messages; it equals ACTION_ANSWER, but the two values travel on
     * separate paths (handler messages and request actions), so they do not collide.
     */
    public final static int SET_TIME = 1;

    /**
     * Stays -1 until an option is tapped, so submitting without a tap sends nothing.
     */
    private int position = -1;// 选择的框

    @Override
    protected void setContentView() {
        // Touches outside do not dismiss the dialog, so it can only close through the back key,
        // the back layout, submit or the countdown.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_dialog_choose);
    }

    @Override
    protected void initView() {
        imageAvatar = (ImageView) findViewById(R.id.image_choose_dialog_avatar);
        textName = (TextView) findViewById(R.id.text_choose_dialog_name);
        layoutMain = (LinearLayout) findViewById(R.id.layout_choose_dialog_main);
        layoutBack = (RelativeLayout) findViewById(R.id.layout_choose_dialog_back);
        textTime = (TextView) findViewById(R.id.text_choose_dialog_time);
        textTitle = (TextView) findViewById(R.id.text_choose_dialog_title);

        button = new Button[4];
        button[0] = (Button) findViewById(R.id.button_choose_dialog_1);
        button[1] = (Button) findViewById(R.id.button_choose_dialog_2);
        button[2] = (Button) findViewById(R.id.button_choose_dialog_3);
        button[3] = (Button) findViewById(R.id.button_choose_dialog_4);
        buttonSubmit = (Button) findViewById(R.id.button_choose_dialog_submit);
    }

    @Override
    protected void initData() {
        // The extras bundle is read without a null check, so callers must start this activity with
        // a "question" extra.
        mQuestion = (Question) getIntent().getExtras().getSerializable("question");

        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        if (mQuestion != null) {
            if (mQuestion.getTeacher_head_image() != null
                    && !TextUtils.isEmpty(mQuestion.getTeacher_head_image())) {
                ImageLoaderUtils.loadImage(mContext, mQuestion.getTeacher_head_image(),
                        imageAvatar, R.drawable.default_avatar);
            }

            // Width is a share of the screen and height wraps content; the 25 dp top margin leaves
            // room above the panel.
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenW() * DIALOG_W),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(0, ScreenUtils.dpToPx(mContext, 25), 0, 0);
            layoutMain.setLayoutParams(mParams);

            textName.setText(mQuestion.getTeacher_name());

            // The title is built from two coloured parts: an orange "投票：" label followed by the
            // question stem in the theme colour.
            List<RichText> temp = new ArrayList<RichText>();
            RichText mRichText = new RichText();
            mRichText.setStr("投票：");
            mRichText.setTextColorId(R.color.orange);
            temp.add(mRichText);
            RichText mRichText1 = new RichText();
            mRichText1.setStr(mQuestion.getStem());
            mRichText1.setTextColorId(R.color.c05_themes_color);
            temp.add(mRichText1);
            SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);
            if (result != null) {
                textTitle.setText(result);
            }

            initItem();

            // Delay 0 and period 1000 make the first tick run at once. For example, a duration of
            // 30 s starts the task at 30000 ms, the first label shows 29000 ms, and the 30th tick
            // reaches 0 and closes the dialog.
            mTimer = new Timer();
            mTimer.schedule(new MyTimeTask(mQuestion.getDuration() * 1000), 0, 1000);
        }
    }

    @Override
    protected void bindListener() {
        buttonSubmit.setOnClickListener(mListener);
        layoutBack.setOnClickListener(mListener);
        // All four buttons get the listener, including ones initItem left hidden.
        for (Button aButton : button) {
            aButton.setOnClickListener(mListener);
        }
    }

    @Override
    public void finish() {
        super.finish(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Sends "-1", the same answer as the back layout, before the default back handling closes
        // the activity.
        if (mQuestion != null) {
            ChooseAnswer mChooseAnswer = new ChooseAnswer();
            HttpUtils.addToEntity(mChooseAnswer, mContext);
            mChooseAnswer.setQuestion_id(mQuestion.getQuestion_id());
            mChooseAnswer.setAnswer("-1");
            mRequestFactory.chooseAnswer().constructUrl(this, mChooseAnswer, ACTION_ANSWER);
        }
        super.onBackPressed();
    }

    private void initItem() {
        if (mQuestion != null) {
            // Options fill buttons in order starting from index 0; buttons past the option count
            // keep the visibility the layout gives them.
            for (int i = 0; i < mQuestion.getVote_options().size(); i++) {
                button[i].setVisibility(View.VISIBLE);
                button[i].setText(mQuestion.getVote_options().get(i));
            }
        }
    }

    /**
     * Stores the tapped index for submit and restyles every shown button, so only the selected one
     * has the orange background and white text.
     */
    private void clickedItem(int position) {
        if (mQuestion != null) {
            this.position = position;
            for (int i = 0; i < mQuestion.getVote_options().size(); i++) {
                if (i == position) {
                    button[i].setTextColor(getResources().getColor(R.color.white));
                    button[i].setBackgroundResource(R.drawable.bg_edit_orange);
                } else {
                    button[i].setTextColor(getResources().getColor(R.color.c05_themes_color));
                    button[i].setBackgroundResource(R.drawable.button_choose_item);
                }
            }
        }
    }

    /**
     * Cancels the countdown and nulls it, so a second call skips the cancel; the result broadcast
     * with type 0 is still sent on every call.
     */
    private void stopTimeTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 0);
        AppBroadcasts.showResult(mContext, mBundle);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_choose_dialog_back:
                    if (mQuestion != null) {
                        ChooseAnswer mChooseAnswer = new ChooseAnswer();
                        HttpUtils.addToEntity(mChooseAnswer, mContext);
                        mChooseAnswer.setQuestion_id(mQuestion.getQuestion_id());
                        mChooseAnswer.setAnswer("-1");
                        mRequestFactory.chooseAnswer().constructUrl(ChooseDialogActivity.this,
                                mChooseAnswer, ACTION_ANSWER);
                    }

                    finish();
                    break;
                case R.id.button_choose_dialog_1:
                    clickedItem(0);
                    break;
                case R.id.button_choose_dialog_2:
                    clickedItem(1);
                    break;
                case R.id.button_choose_dialog_3:
                    clickedItem(2);
                    break;
                case R.id.button_choose_dialog_4:
                    clickedItem(3);
                    break;
                case R.id.button_choose_dialog_submit:
                    // Submit with nothing selected (position still -1) does nothing and leaves the
                    // dialog open.
                    if (position < 0) {
                        break;
                    }
                    if (mQuestion != null) {
                        ChooseAnswer mChooseAnswer = new ChooseAnswer();
                        HttpUtils.addToEntity(mChooseAnswer, mContext);
                        mChooseAnswer.setQuestion_id(mQuestion.getQuestion_id());
                        // The answer is the zero-based button index, e.g. tapping the third button
                        // sends "2".
                        mChooseAnswer.setAnswer(String.valueOf(position));
                        mRequestFactory.chooseAnswer().constructUrl(ChooseDialogActivity.this,
                                mChooseAnswer, ACTION_ANSWER);
                        // The toast appears as soon as the request is dispatched, without waiting
                        // for any server response.
                        ToastUtils.toastShort(mContext,
                                "提交成功，稍后可以查看结果");
                    }
                    finish();
                    break;
            }
        }
    }

    /**
     * Runs on the main thread, where views may be touched, and receives the remaining milliseconds
     * from MyTimeTask as msg.obj.
     */
    private static class MyHandler extends AbsBaseActivityHandler<ChooseDialogActivity> {

        public MyHandler(ChooseDialogActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(ChooseDialogActivity mActivity, Message msg) {
            switch (msg.what) {
                case SET_TIME:
                    mActivity.textTime.setText("剩余时间："
                            + TimeFormatter.formatMinuteSecondMillis((long) msg.obj));
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's background thread, so it never touches views directly. It reports
     * through mHandler and closes through runOnUiThread.
     */
    private class MyTimeTask extends TimerTask {
        private long time;

        MyTimeTask(long time) {
            this.time = time;
        }

        @Override
        public void run() {
            // Each tick subtracts 1000 from a value that starts as a multiple of 1000, so the
            // count lands exactly on 0 rather than skipping past it.
            if (time > 0) {
                time -= 1000;
                mHandler.sendMessage(mHandler.obtainMessage(SET_TIME, time));
            }
            if (time == 0) {
                // finish and stopTimeTask run on the UI thread because this method runs on the
                // Timer thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        stopTimeTask();
                    }
                });
            }
        }
    }
}
