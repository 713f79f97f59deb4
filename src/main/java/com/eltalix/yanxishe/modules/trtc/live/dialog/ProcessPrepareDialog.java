/*
 * Non-cancelable, single-button bottom dialog that asks the user to get ready, optionally with a
 * countdown, and on confirm posts an anchor-ready request for roomId. waitingTime comes from the
 * arguments. When it is positive, initData starts a one-second ticker whose onCountdownTick
 * rewrites the prompt with the seconds left. The ticker Disposable is shared by initData and
 * onDialogDismissed, which stops it. On success PrepareObserver notifies resultCallback with this
 * class and dismisses; on failure it reports code 105 and keeps the dialog open.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.live.util.ApiErrorReporter;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.AnchorPrepareRequest;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import callback.NetCallback;

import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;

import refresh.RefreshView;

public class ProcessPrepareDialog extends BaseTrtcBttomDialog {
    TextView descView;
    Button confirmButton;
    Group otherActionsGroup;
    Button cancelButton;
    /**
     * Countdown length from the arguments. 0 gives the plain prompt and no ticker. A negative
     * value also skips the ticker but shows the countdown text with that number.
     */
    int waitingTime = 0;
    private RefreshView presenter;
    private Disposable countdownDispose;
    public static ProcessPrepareDialog newInstance(int roomId, int waitingTime) {
        ProcessPrepareDialog dialog = new ProcessPrepareDialog();
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putInt("param_waiting_time", waitingTime);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_process_action;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        waitingTime = bundle.getInt("param_waiting_time");
    }

    @Override
    protected void onDialogDismissed() {
        if (countdownDispose != null) {
            countdownDispose.dispose();
        }

    }

    @Override
    public void onPostViewCreated() {
        confirmButton.setOnClickListener(v ->
                {
                    sendPrepareRequest();
                }
        );

    }

    @Override
    public void initData() {
        // No decline button here. Since initView also sets the dialog non-cancelable, the user
        // closes it through a successful ready request.
        otherActionsGroup.setVisibility(View.GONE);
        if (waitingTime == 0) {
            descView.setText("请准备");
        } else {
            // The first text shows the full waitingTime; the ticker later counts down from it.
            descView.setText(buildCountdownText(waitingTime));
        }
        confirmButton.setText("准备好了");

        // Disposes any earlier ticker in case initData runs again on the same instance.
        if (countdownDispose != null) {
            countdownDispose.dispose();
        }
        if (waitingTime > 0) {
            // intervalRange(1, waitingTime, 1, 1, SECONDS) emits 1 up to waitingTime, one value
            // per second after a 1s delay, then completes. For example, waitingTime 3 shows 3 at
            // start, then 2, 1 and 0.
            countdownDispose = Flowable.intervalRange(1L, waitingTime, 1, 1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aLong -> onCountdownTick(aLong)
                    );
        }

    }

    @Override
    public void initView(final View contentView) {
        presenter = getLoadingView();
        descView = contentView.findViewById(R.id.tv_action_desc);
        confirmButton = contentView.findViewById(R.id.btn_cancel);
        cancelButton = contentView.findViewById(R.id.btn_sure);
        otherActionsGroup = contentView.findViewById(R.id.grop_other_actions);
        // Set as soon as the views exist, so back press and outside touches cannot close the
        // dialog.
        setCancelable(false);
    }

    public void updateArguments(int roomId, int waitingTime) {
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putInt("param_waiting_time", waitingTime);
        this.setArguments(args);
    }

    /**
     * Reaching 0 only changes the text; the countdown neither confirms nor dismisses the dialog.
     */
    private void onCountdownTick(Long aLong) throws Exception {
        KLog.logVerboseFormat(logTag, "mCutDownDispose", aLong);
        // Remaining time is waitingTime minus the tick, clamped at 0. The int cast cannot overflow
        // because the tick never exceeds waitingTime.
        int remainTime = (int) (waitingTime - aLong);
        int showTime = remainTime >= 0 ? remainTime : 0;
        descView.setText(buildCountdownText(showTime));
    }


    private void sendPrepareRequest() {
        AnchorPrepareRequest request = new AnchorPrepareRequest(roomId);
        Flowable flowable = HttpRestManager.getInstance()
                .createService(TRTCApiService.class)
                .anchorReady(request);
        NetCallback<EmptNetData> netCallback = new PrepareObserver();
        if (presenter != null) {
            netCallback = netCallback.bindLoadingView(presenter);
        }
        if (getActivity() instanceof AbsBaseActivity) {
            netCallback = netCallback.bindLifeCycle(getActivity());
        }
        HttpResultMerger.execute(flowable, netCallback, true);
    }

    /**
     * The number sits inside <r> tags and two colors are passed; how the tagged text maps to those
     * colors is left to TextMixUtils.
     */
    private SpannableStringBuilder buildCountdownText(int showTime) {
        return TextMixUtils.richTextColorsSimple("请在<r>" + showTime + "</r>秒内准备",
                R.color.color_ff3b30,
                R.color.grey01,
                getContext());
    }

    /**
     * Mirrors the end-discussion observer: on success it notifies resultCallback with this
     * dialog's class and then dismisses. A failed request leaves the dialog open so confirm can be
     * pressed again.
     */
    class PrepareObserver extends NetCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {
            if (resultCallback != null) {
                resultCallback.onResultConfirm(ProcessPrepareDialog.this.getClass());
            }
            dismiss();
        }

        @Override
        public void onFail(int code, Throwable e) {
            ApiErrorReporter.reportApiError(e, getRoomIdText(), 105, null);
        }
    }
}
