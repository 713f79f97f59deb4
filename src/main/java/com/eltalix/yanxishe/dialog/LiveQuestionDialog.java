/*
 * Shows a timed live vote and sends the viewer's choice to the server once. Building the dialog
 * starts a one-second RxJava interval that counts `time` down and hands each step to `MyHandler`
 * on the main thread. `MyHandler` either refreshes the countdown label or, at zero, stops the
 * timer and submits. A click on the submit button, a click on the back view, or the countdown
 * running out all end in `submitAnswer`. That method is guarded by `isSubmit`, so only the first
 * of these sends a request. The dialog then closes only when the request succeeds or fails.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.LiveQuestionAdapter;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.content.QuestionSubmitContent;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.entity.post.ChooseAnswer;
import com.eltalix.yanxishe.httpclient.old.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import app.common.TimeFormatter;
import com.eltalix.yanxishe.tools.UAUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 直播中投票
 */

public class LiveQuestionDialog extends BaseDialog implements RequestListener {

    /**
     * ACTION_ANSWER is only the request action id that comes back to onSuccess, while SET_TIME and
     * FINISH are only Message.what codes read by MyHandler, so ACTION_ANSWER sharing SET_TIME's
     * value causes no clash.
     */
    private static final int ACTION_ANSWER = 0x001;
    private static final int SET_TIME = 0x001;
    private static final int FINISH = 0x02;
    private Question mQuestion;
    private TextView buttonSubmit;
    private ImageView imageAvatar;
    private ImageView layoutBack;
    private TextView textTime;
    private TextView textName;
    private TextView textTitle;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private CallBackListener mListener;
    private List<String> list;
    private LiveQuestionAdapter mAdapter;
    /**
     * Option index sent to the server as text; it stays -1 unless the submit button reads it from
     * the adapter, and a click on the back view resets it to -1.
     */
    private int answer = -1;
    private MyHandler mHandler;
    private Disposable subscribe;
    /**
     * Remaining vote time in milliseconds, lowered by 1000 on each timer tick.
     */
    private long time;
    private boolean isSubmit = false;

    /**
     * mListener and mHandler must be assigned before initView, because initView attaches mListener
     * to the views and its timer posts to mHandler.
     */
    public LiveQuestionDialog(Activity mContext,Question mQuestion) {
        super(mContext);
        this.mQuestion = mQuestion;
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        initView();
    }

    @Override
    protected void setupDialog() {
        // The dialog cannot be cancelled by the back key or an outside touch, so it closes only
        // through submitAnswer and the request callbacks that follow.
        dialog = new CustomDialog.DialogBuilder(activity,R.style.AppDialog)
                .setLayout(R.layout.dialog_live_question)
                .setGravity(0)
                .setCancelable2(false)
                .setCanceledOnTouchOutside2(false)
                .setWidthFromParent(false)
                .build();
    }

    private void initView() {
        imageAvatar = (ImageView) dialog.findViewById(R.id.image_choose_dialog_avatar);
        textName = (TextView) dialog.findViewById(R.id.text_choose_dialog_name);
        layoutBack = (ImageView) dialog.findViewById(R.id.layout_choose_dialog_back);
        textTime = (TextView) dialog.findViewById(R.id.text_choose_dialog_time);
        textTitle = (TextView) dialog.findViewById(R.id.text_choose_dialog_title);
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_live_question);
        buttonSubmit = (TextView) dialog.findViewById(R.id.button_choose_dialog_submit);
        buttonSubmit.setOnClickListener(mListener);
        layoutBack.setOnClickListener(mListener);



        // With a null question there is no timer and no content, and submitAnswer returns at once,
        // so no request is made.
        if (mQuestion != null){
            //设置时间
            time = mQuestion.getDuration()*1000;
            // Example: a duration of 90 gives 90000 ms; the first tick leaves 89000 and posts it,
            // and after 90 ticks the value is 0.
            subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (time > 0) {
                            time = time - 1000;
                            mHandler.sendMessage(mHandler.obtainMessage(SET_TIME,time));
                        }
                        // This check comes after the decrement, so FINISH is sent on the same tick
                        // that reaches zero, or on the first tick if the duration was 0. It
                        // repeats on later ticks until the FINISH handler disposes the
                        // subscription.
                        if(time == 0){
                            mHandler.sendEmptyMessage(FINISH);
                        }
                    });
            //设置数据
            if (mQuestion.getTeacher_head_image() !=null && !TextUtils.isEmpty(mQuestion.getTeacher_head_image())){
                ImageLoaderUtils.loadImageNoAn(activity, mQuestion.getTeacher_head_image(),imageAvatar,R.mipmap.ic_avatar_light);
            }
            textName.setText(mQuestion.getTeacher_name());
            // The title is built from two coloured segments, the "投票：" label in the theme colour
            // and then the question stem in grey. It is set only when the conversion returns a
            // result.
            List<RichText> temp = new ArrayList<>();
            RichText mRichText = new RichText();
            mRichText.setStr("投票：");
            mRichText.setTextColorId(R.color.c18_themes_color);
            temp.add(mRichText);
            RichText mRichText1 = new RichText();
            mRichText1.setStr(mQuestion.getStem());
            mRichText1.setTextColorId(R.color.c05_color_666);
            temp.add(mRichText1);
            SpannableStringBuilder result = StringUtils.richText2String(temp, activity);
            if (result!=null){
                textTitle.setText(result);
            }
            // Without vote options the list gets neither a layout manager nor an adapter, so no
            // choices appear.
            if (mQuestion.getVote_options()!=null){
                if (list == null){
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(mQuestion.getVote_options());
                mLinearLayoutManager = new LinearLayoutManager(activity);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                if (mAdapter == null){
                    mAdapter = new LiveQuestionAdapter(activity,list);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setNestedScrollingEnabled(false);
                }
            }
        }
    }

    /**
     * isSubmit is set before the request goes out, so a later click or the timer's FINISH cannot
     * post the answer twice. It is never reset, so a failed request is not retried either.
     */
    private void submitAnswer() {
        if (mQuestion == null) {
            return;
        }
        if (isSubmit){
            return;
        }
        isSubmit = true;
        ChooseAnswer mChooseAnswer = new ChooseAnswer();
        HttpUtils.addToPost(mChooseAnswer, activity);
        mChooseAnswer.setQuestion_id(mQuestion.getQuestion_id());
        mChooseAnswer.setAnswer(String.valueOf(answer));
        RequestFactory.getInstance().postChooseAnswer(this, mChooseAnswer, ACTION_ANSWER);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // Only the answer action is parsed. A server flag is_tip_spread of 1 posts a
        // "RECEIVER_TO_EVALUATE" intent on RxBus for other listeners.
        switch (actionId) {
            case ACTION_ANSWER:
                QuestionSubmitContent mContent = GsonUtils.getInstance().handleResult(response, QuestionSubmitContent.class);
                if (mContent!=null){
                    if(mContent.getData().getIs_tip_spread() == 1){
                        RxBus.getDefault().post(new Intent("RECEIVER_TO_EVALUATE"));
                    }
                }
                break;
        }
        // The timer is stopped and the dialog dismissed whatever the action id, and onError does
        // the same, so either outcome closes the dialog.
        stopTimeTask();
        dismiss();
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        stopTimeTask();
        dismiss();
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.button_choose_dialog_submit:
                    UAUtils.liveVoteChoose();
                    if (mQuestion != null){
                        if (mAdapter !=null){
                            // The choice comes from the adapter. The success toast is shown before
                            // the request is even sent, so it appears whatever the server replies.
                            answer = mAdapter.getAnswer();
                        }
                        ToastUtils.toastShort("提交成功，稍后可以查看结果");
                    }
                    submitAnswer();
                    break;
                case R.id.layout_choose_dialog_back:
                    if (mQuestion != null){
                        // Closing through the back view still submits, but with -1 as the answer.
                        answer = -1;
                    }
                    submitAnswer();
                    break;
            }
        }
    }

    private void stopTimeTask(){
        if (subscribe!=null){
            subscribe.dispose();
        }
    }

    /**
     * Holds the dialog only weakly, so pending messages do not keep it alive; a message that
     * arrives after it has been collected is dropped.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<LiveQuestionDialog> mWeakRef;

        public MyHandler(LiveQuestionDialog mWeakRef) {
            this.mWeakRef = new WeakReference<LiveQuestionDialog>(mWeakRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveQuestionDialog mDialog = mWeakRef.get();
            if (mDialog !=null){
                switch (msg.what) {
                    case SET_TIME:
                        mDialog.setTime(msg);
                        break;
                    case FINISH:
                        mDialog.stopTimeTask();
                        mDialog.submitAnswer();
                        break;
                }
            }
        }
    }

    private void setTime(Message msg) {
        // msg.obj is the boxed long posted by the timer. Example: 89000 becomes 89 whole seconds
        // before formatting.
        textTime.setText(String.format("剩余时间：%s", TimeFormatter.formatMinuteSecond((int) ((Long) msg.obj / 1000))));
    }

}
