/*
 * Cancelable bottom dialog listing the discussion's stage history under an elapsed-time line.
 * initData sets the title, shows a placeholder running text and requests the status-bar list for
 * roomId. HistoryObserver hands the result to showProcesses, which fills a RecyclerView and, while
 * roomState is 1, starts a one-second ticker that adds its count to the server duration. The
 * ticker Disposable is the shared state: it is replaced on each load and disposed when the dialog
 * closes. roomState 0 and 2 show fixed not-started and finished texts instead of a time.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.TimeFormatter;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.live.util.ApiErrorReporter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessItem;
import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessesData;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback.NetCallback;

import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;

import refresh.RefreshView;

public class ProcessHistoryDialog extends BaseTrtcBttomDialog {
    TextView titleView;
    RecyclerView processList;
    RefreshView presenter;
    TextView runningView;
    /**
     * Subscription of the elapsed-time ticker. It stays null until a successful load while
     * roomState is 1.
     */
    Disposable countdownDispose;
    /**
     * Read from the arguments. 0 and 2 give the not-started and finished texts; any other value
     * shows an elapsed time, and only 1 runs the ticker.
     */
    int roomState;

    public static ProcessHistoryDialog newInstance(int roomId, int roomState) {
        ProcessHistoryDialog dialog = new ProcessHistoryDialog();
        Bundle args = new Bundle();
        args.putInt("param_room_state", roomState);
        args.putInt("param_room_id", roomId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_processtitle_list;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        roomState = bundle.getInt("param_room_state");
    }

    @Override
    protected void onDialogDismissed() {
        // Stops the ticker so it no longer writes to runningView after the dialog is gone.
        if (countdownDispose != null) {
            countdownDispose.dispose();
        }
    }

    @Override
    protected void onPostViewCreated() {

    }

    @Override
    protected void initData() {
        titleView.setText("讨论进程");
        // Gives runningView a text before the network response arrives; for a running room this
        // reads as zero elapsed.
        updateRunningText(0);
        loadProcesses(roomId);
        updateRunningText(0);

    }

    @Override
    protected void initView(final View contentView) {
        setCancelable(true);
        presenter = getLoadingView();
        titleView = contentView.findViewById(R.id.tv_title);
        processList = contentView.findViewById(R.id.recycle_process_list);
        runningView = contentView.findViewById(R.id.tv_process_running);
    }

    public void updateArguments(int roomId, int roomState) {
        Bundle args = new Bundle();
        args.putInt("param_room_state", roomState);
        args.putInt("param_room_id", roomId);
        this.setArguments(args);
    }

    /**
     * Runs on each successful load and builds a new layout manager and adapter each time, so a
     * repeated load replaces the list rather than appending to it.
     */
    private void showProcesses(ProcessesData data) {

        // Base value the ticker counts up from. It reflects the server's elapsed time when the
        // response was produced.
        int durationTime = data.getDuration();
        List<ProcessItem> statusBarList = data.getStatus_bar_list();
        LinearLayoutManager manager = new LinearLayoutManager(hostContext);
        processList.setLayoutManager(manager);
        BaseQuickAdapter<ProcessItem, BaseViewHolder> processListAdapter = new BaseQuickAdapter<ProcessItem, BaseViewHolder>(
                R.layout.trtc_item_process_list, statusBarList) {
            @Override
            protected void convert(@NonNull BaseViewHolder itemViewHolder, ProcessItem processItem) {
                itemViewHolder.setText(R.id.tv_time, TimeFormatter.formatHourMinuteSecond(processItem.getTime(), false));
                itemViewHolder.setText(R.id.tv_process_desc_long, processItem.getText());
            }
        };
        processListAdapter.bindToRecyclerView(processList);
        // Disposing any earlier ticker first keeps a single interval running; otherwise two would
        // alternate writes to runningView.
        if (countdownDispose != null) {
            countdownDispose.dispose();
        }
        // Shows the base duration at once. The interval's first tick, at delay 0 with aLong 0,
        // then repeats the same value.
        updateRunningText(durationTime);
        // only a running discussion keeps counting up
        if (1 == roomState) {
            // Example: duration 125 shows 125, 126 and 127 on ticks 0, 1 and 2.
            // onBackpressureLatest drops stale ticks if the main thread lags, and observeOn keeps
            // the view writes on the UI thread.
            countdownDispose = Flowable.interval(0, 1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aLong -> onCountdownTick(durationTime, aLong)
                    );
        }
    }

    /**
     * Adds the tick count to the fixed base rather than incrementing a stored value, so a dropped
     * tick does not make the shown time drift.
     */
    private void onCountdownTick(int durationTime, Long aLong) throws Exception {
        KLog.logVerboseFormat(logTag, "mCutDownDispose", aLong);
        updateRunningText(durationTime + aLong);
    }

    private void loadProcesses(int roomId) {
        Flowable flowable = HttpRestManager.getInstance()
                .createService(TRTCApiService.class)
                .getStatusBarList(roomId);
        NetCallback<ProcessesData> netCallback = new HistoryObserver();
        if (presenter != null) {
            netCallback = netCallback.bindLoadingView(presenter);
        }
        // Binds to the dialog itself, whereas the action dialogs bind to the host activity.
        netCallback = netCallback.bindLifeCycle(this);
        // The result reaches HistoryObserver. On failure the list stays unbuilt, the running text
        // keeps its placeholder and code 108 is reported.
        HttpResultMerger.subscribeWithFlagAndCallback(flowable, netCallback, false);
    }

    /**
     * Takes a long so the base plus the tick count can be passed without a cast.
     */
    private void updateRunningText(long durationTime) {
        if (roomState == 0) {
            runningView.setText("讨论未开始");
        } else if (2 == roomState) {
            runningView.setText("讨论已结束");
        } else {
            runningView.setText(MessageFormat.format("讨论已进行 {0}", TimeFormatter.formatHourMinuteSecond(durationTime, false)));
        }
    }

    class HistoryObserver extends NetCallback<ProcessesData> {

        @Override
        public void onSuccess(int code, ProcessesData data) {
            showProcesses(data);
        }

        @Override
        public void onFail(int code, Throwable e) {
            ApiErrorReporter.reportApiError(e, getRoomIdText(), 108, null);
        }
    }
}
