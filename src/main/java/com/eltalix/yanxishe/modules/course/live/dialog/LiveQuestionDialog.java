/*
 * Shows a fixed-size question dialog that cannot be cancelled, with the teacher's avatar and name,
 * the question stem and a list of vote options, and counts down the question's duration. An RxJava
 * interval ticks every second on the main thread. onTick decrements remainingSeconds and posts
 * messages to DialogHandler, which updates the clock and, at zero, stops the timer and calls
 * submitAnswer. The back and submit buttons also call submitAnswer, with -1 or the adapter's
 * selected position. The submitted flag lets only one request be pending, and the dialog closes
 * only when a request succeeds.
 */
package com.eltalix.yanxishe.modules.course.live.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenUtils;
import app.common.TimeFormatter;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.live.LiveCourseApi;
import app.permission.ImageLoader2;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.modules.course.live.adapter.LiveQuestionAdapter;
import com.eltalix.yanxishe.modules.course.live.entity.post.NPSPost;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback.HttpCallback;

/**
 * Description : 直播间倒计时问题
 */
public class LiveQuestionDialog extends BaseDialog {

    private ImageView avatarView, backButton;
    private TextView nameText, timeText, titleText, submitButton;

    private Question question;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private List<String> options;
    private CallBackListener callBackListener;
    private LiveQuestionAdapter adapter;
    /**
     * This index is sent as the answer, and -1 stands for no choice. A back press always sends -1.
     * A timeout sends the value last stored, which is -1 unless an earlier submit click stored a
     * position.
     */
    private int selectedIndex = -1;
    private boolean submitted = false;


    private DialogHandler handler;
    private Disposable timerDisposable;
    /**
     * Seconds left, initialised from the question duration and changed only by onTick.
     */
    private int remainingSeconds;
    private LiveCourseApi questionService;

    public LiveQuestionDialog(Activity context, Question question) {
        super(context);
        this.question = question;
        callBackListener = new CallBackListener();
        handler = new DialogHandler(this);
        questionService = HttpRestManager.getInstance().createService(LiveCourseApi.class);
        // initViews reads its views from dialog, so dialog must already be built when the
        // constructor reaches this call.
        initViews();
    }

    /**
     * For a duration of 3 the ticks post 2, then 1, then 0 together with the timeout message. A
     * duration of 0 posts the timeout on the first tick, and a negative duration never equals
     * zero, so no timeout is posted.
     */
    private void onTick(Long aLong) throws Exception {
        if (remainingSeconds > 0) {
            remainingSeconds--;
            handler.sendMessage(handler.obtainMessage(1, remainingSeconds));
        }
        if (remainingSeconds == 0) {
            handler.sendEmptyMessage(2);
        }
    }

    private void initViews() {
        avatarView = dialog.findViewById(R.id.image_choose_dialog_avatar);
        nameText = dialog.findViewById(R.id.text_choose_dialog_name);
        backButton = dialog.findViewById(R.id.layout_choose_dialog_back);
        timeText = dialog.findViewById(R.id.text_choose_dialog_time);
        titleText = dialog.findViewById(R.id.text_choose_dialog_title);

        recyclerView = dialog.findViewById(R.id.recycler_live_question);
        submitButton = dialog.findViewById(R.id.button_choose_dialog_submit);
        submitButton.setOnClickListener(callBackListener);
        backButton.setOnClickListener(callBackListener);
        if (question != null) {
            remainingSeconds = question.getDuration();
            // The first tick comes one second after subscribing, and the timer only exists when a
            // question was given.
            timerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTick);
            // The avatar is loaded only for a non-empty URL; otherwise avatarView keeps whatever
            // the layout shows.
            if (question.getTeacher_head_image() != null && !TextUtils.isEmpty(question.getTeacher_head_image())) {
                ImageLoader2.displayImagePlaceholder(activity, question.getTeacher_head_image(), avatarView, R.mipmap.ic_default_white);
            }
            nameText.setText(question.getTeacher_name());
            List<RichText> ts = new ArrayList<>();
            RichText rt = new RichText();
            rt.setStr(question.getStem());
            rt.setTextColorId(R.color.grey02);
            ts.add(rt);
            // The stem is wrapped as a single grey RichText span; a null result leaves the title
            // text unset.
            SpannableStringBuilder str = TextMixUtils.buildSpannableIgnoringContext(ts, activity);
            if (str != null) {
                titleText.setText(str);
            }
            if (question.getVote_options() != null) {
                if (options == null) {
                    options = new ArrayList<>();
                }
                // The option strings are copied into this dialog's own list, so the adapter reads
                // that list rather than the question's.
                options.clear();
                options.addAll(question.getVote_options());
                layoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(layoutManager);
                // Each gap between options, and one after the last option, is a transparent 16dp
                // divider, so it adds spacing only.
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(Color.TRANSPARENT)
                        .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                            @Override
                            public int dividerSize(int position, RecyclerView parent) {
                                return ScreenUtils.getInstance().dp(16f);
                            }
                        }).showLastDivider().build());
                if (adapter == null) {
                    adapter = new LiveQuestionAdapter(activity, options);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }
        }
    }

    /**
     * Holds the dialog weakly so that queued countdown messages do not keep a closed dialog in
     * memory. Message what 1 carries the seconds left in obj, and what 2 means time is up.
     */
    private static class DialogHandler extends Handler {

        private final WeakReference<LiveQuestionDialog> dialogRef;

        public DialogHandler(LiveQuestionDialog chooseDialog) {
            super();
            dialogRef = new WeakReference<>(chooseDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveQuestionDialog dialog = dialogRef.get();
            if (dialog != null) {
                switch (msg.what) {
                    case 1:
                        dialog.showCountdown(msg);
                        break;
                    case 2:
                        dialog.disposeTimer();
                        dialog.submitAnswer();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showCountdown(Message msg) {
        // obj holds the boxed int posted by onTick, and the cast unboxes it.
        int remainingSeconds = (int) msg.obj;
        timeText.setText(TimeFormatter.formatMinuteSecond(remainingSeconds));
    }

    private void disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Back submits -1 instead of closing at once, so the dialog still waits for a
            // successful response before it disappears.
            if (id == R.id.layout_choose_dialog_back) {
                if (question != null) {
                    selectedIndex = -1;
                }
                submitAnswer();
            } else if (id == R.id.button_choose_dialog_submit) {
                if (question != null) {
                    if (adapter != null) {
                        selectedIndex = adapter.getSelectedPosition();
                    }
                    // The toast appears on the tap itself, before the request has any result.
                    ToastUtils.showShort("提交成功，稍后可以查看结果");
                }
                submitAnswer();
            }
        }
    }

    private void submitAnswer() {
        if (question == null || submitted) {
            return;
        }
        // Set before the request, so later calls return while it is pending; a failure clears it,
        // and only a successful response dismisses the dialog.
        submitted = true;
        NPSPost post = new NPSPost();
        post.setQuestion_id(question.getQuestion_id());
        // The answer is sent as the index in decimal text, for example "2" for the third option or
        // "-1" for no choice.
        post.setAnswer(String.valueOf(selectedIndex));
        HttpResultMerger.subscribeWithCallback(questionService.submitNps(post), new HttpCallback<EmptNetData>() {
            @Override
            public void onSuccess(int code, EmptNetData data) {
                // A manual submit leaves the timer running up to this point, so it is disposed
                // here as well as on the timeout path.
                disposeTimer();
                dismiss();
            }

            @Override
            public void onFail(int code, Throwable e) {
                // After a failure the dialog stays open and can be submitted again. If the timeout
                // has already disposed the timer, only a button press can retry.
                submitted = false;
            }
        });
    }

    @Override
    protected void setupDialog() {
        // The builder turns off cancelling and cancel on outside touch and keeps the screen on;
        // the window is then set to 290 by 482 dp and centred.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_live_question)
                .setGravity(Gravity.NO_GRAVITY)
                .setCancelable2(false)
                .setCanceledOnTouchOutside2(false)
                .setWidthFromParent(false)
                .setKeepScreenOn(true)
                .build();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getInstance().dp(290f);
            lp.height = ScreenUtils.getInstance().dp(482f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }
}
