/*
 * Full-screen end-of-session panel built from a GameProcessEventMessage: it shows the finish
 * title, description and time, plus an optional button that routes to bottomInfo's page URL. When
 * autoWriteResult is set and the message has a nonzero duration, onCreate starts a timer that
 * opens the same page after that many seconds. Pressing the button or dismissing the dialog
 * disposes that timer. Leaving by the back arrow or by cancelling reports the message to
 * resultCallback, while touches outside the panel are ignored.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.LiveFinishInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.RankBottomInfo;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.GameProcessEventMessage;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import router.Router;

public class FinishedDIalog extends BaseTrtcBttomDialog {

    Button writeButton;
    TextView titleView;
    TextView durationView;
    TextView topicView;
    ImageView backView;
    /**
     * Source of finishInfo and bottomInfo; both stay null when the message is missing.
     */
    GameProcessEventMessage message;
    LiveFinishInfo finishInfo;
    RankBottomInfo bottomInfo;
    /**
     * Pending auto-open timer; null when none was started.
     */
    Disposable disposable;
    boolean autoWriteResult;


    public static FinishedDIalog newInstance(int roomId, GameProcessEventMessage message, boolean autoWriteResult) {
        FinishedDIalog dialog = new FinishedDIalog();
        Bundle arguments = new Bundle();
        arguments.putInt("param_room_id", roomId);
        arguments.putSerializable("param_action_message", message);
        arguments.putBoolean("can_auto_to_write_result", autoWriteResult);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_finish;
    }

    /**
     * Only the message is read here; the auto-open flag is read in onCreate.
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        this.message = (GameProcessEventMessage) bundle.getSerializable("param_action_message");
        if (message != null) {
            finishInfo = message.getFinish_info();
            bottomInfo = message.getBottom();
        }
    }



    /**
     * Disposes the timer so the page is not opened after the dialog is gone.
     */
    @Override
    protected void onDialogDismissed() {
        if (disposable != null) {
            disposable.dispose();
        }

    }

    @Override
    protected void initData() {
        if (bottomInfo != null && !TextUtils.isEmpty(bottomInfo.getText())) {
            writeButton.setVisibility(View.VISIBLE);
            writeButton.setText(bottomInfo.getText());
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            writeButton.setVisibility(View.INVISIBLE);
        }

        if (finishInfo != null) {
            titleView.setText(finishInfo.getTitle());
            topicView.setText(finishInfo.getDesc());
            durationView.setText(finishInfo.getTime());
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same report as the cancel listener in onStart, then closes.
                if (resultCallback != null) {
                    resultCallback.onResultConfirm(FinishedDIalog.this.getClass(), message);
                }
                dismiss();
            }
        });
        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomInfo != null) {
                    String toWriteUrl = bottomInfo.getPage_url();
                    if (!TextUtils.isEmpty(toWriteUrl)) {
                        // Stops any pending timer first, so the page is not opened a second time
                        // when the delay expires.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        Router.getInstance().build(Uri.parse(toWriteUrl)).navigation(hostContext);
                    }
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        writeButton = (Button) view.findViewById(R.id.btn_to_write);
        titleView = (TextView) view.findViewById(R.id.tv_finish_title);
        durationView = (TextView) view.findViewById(R.id.tv_duration_desc);
        topicView = (TextView) view.findViewById(R.id.tv_topic_desc);
        backView = (ImageView) view.findViewById(R.id.iv_back);
    }

    /**
     * message and bottomInfo are read after super.onCreate, so the timer starts only if
     * parseArguments has run by then. Example: autoWriteResult true, duration 5 and a page URL
     * start a 5 s timer that opens the page on the main thread; a duration of 0 or an empty URL
     * starts none. The null check keeps it to one timer per instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            autoWriteResult = getArguments().getBoolean("can_auto_to_write_result");
        }
        int delayTime = 0;
        if (message != null) {
            delayTime = message.getDuration();
        }
        if (autoWriteResult && delayTime != 0
                && bottomInfo != null) {
            String toWriteUrl = bottomInfo.getPage_url();
            if (!TextUtils.isEmpty(toWriteUrl) && disposable == null) {
                disposable = Observable.timer(delayTime, TimeUnit.SECONDS).
                        subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> openPage(toWriteUrl, aLong));
            }
        }
    }

    /**
     * Uses a plain AppCompatDialog with the fragment's theme; onStart then stretches its window.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    /**
     * Makes the window fill the screen with a transparent background, blocks dismissal by outside
     * touch, and routes cancellation, such as by the back key, to resultCallback.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(params);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (resultCallback != null) {
                        resultCallback.onResultConfirm(FinishedDIalog.this.getClass(), message);
                    }
                }
            });
        }
    }

    @Override
    protected void onPostViewCreated() {
    }


    /**
     * aLong is the value the timer emits and is not used; the throws clause fits the subscriber
     * lambda.
     */
    private void openPage(String toWriteUrl, Long aLong) throws Exception {
        Router.getInstance().build(Uri.parse(toWriteUrl)).navigation(hostContext);
    }

}
