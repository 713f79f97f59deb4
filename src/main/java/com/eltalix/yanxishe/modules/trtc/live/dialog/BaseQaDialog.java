/*
 * Base bottom dialog for a timed question step in a live room. parseArguments reads a process
 * message and a player list from arguments, keeps only players whose seat state is 2, and narrows
 * them to the listed rated users when the message's rated user type is nonzero. The number of
 * rated players sizes the dialog through computeHeight and the subclass's getExtraHeight.
 * onPostViewCreated sends submit clicks to the subclass's onSubmit, and initData fills the titles
 * and starts a once-per-second countdown, which is disposed on restart and on dismissal. onResume
 * closes the dialog when no rated player is left.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.QaProcessEventMessage;
import com.eltalix.yanxishe.ugclive.R;

import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.common.TimeFormatter;
import com.eltalix.yanxishe.modules.trtc.live.utils.PlayerFilter;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import refresh.RefreshView;

public abstract class BaseQaDialog extends BaseTrtcBttomDialog {

    TextView titleView;
    TextView subTitleView;
    TextView countdownView;
    protected RecyclerView anchorList;
    Button submitButton;
    /**
     * 单位秒
     */
    private int duration = 0;

    /**
     * loading界面
     */
    protected RefreshView presenter = null;

    protected QaProcessEventMessage actionMessage = null;
    protected ArrayList<Player> playerList = null;
    protected List<Player> ratedPlayers = null;
    /**
     * Subscription of the running countdown, kept so it can be disposed before a restart and on
     * dismissal, which stops further ticks from writing to the view.
     */
    protected Disposable countdownDisposable = null;
    /**
     * Pixel height set in parseArguments; while it is 0 both height getters return -1.
     */
    private int contentHeight;

    /**
     * 点击提交
     */
    protected abstract void onSubmit();

    /**
     * Subclass-supplied pixels for n rated players, added on top of the fixed part in
     * computeHeight.
     */
    protected abstract int getExtraHeight(int n);

    /**
     * Sums a fixed 152dp, the subclass extra and the navigation bar size, then caps it at 80% of
     * screen height; e.g. on a 2000px-tall screen a sum of 1800px becomes 1600px.
     */
    private int computeHeight(int n) {
        int height = ScreenUtils.getInstance().dpToPx(152.0F) + this.getExtraHeight(n)
                + ScreenUtils3.getNavigationBarSize(AppContextHolder.getInstance().getContext());
        int maxHeight = (int)(ScreenUtils.getInstance().getScreenHeight(hostContext) * 0.8F);
        return height >= maxHeight ? maxHeight : height;
    }

    /**
     * Remaining time is duration minus ticks so far, clamped at zero and formatted from
     * milliseconds; with duration 10 the first tick (1) shows 9 seconds and the last (10) shows 0.
     */
    private void onCountdownTick(Long aLong) throws Exception {
        KLog.logVerboseFormat(logTag, "BaseQaDialogWaitDisposable", aLong);
        int time = (int)(duration - aLong);
        time = time >= 0 ? time : 0;
        countdownView.setText(TimeFormatter.formatMinuteSecondMillis(time * 1000));
    }

    @Override
    protected int getMaxHeight() {
        return this.contentHeight == 0 ? -1 : this.contentHeight;
    }

    @Override
    protected int getDialogHeightMode() {
        return this.contentHeight == 0 ? -1 : this.contentHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_process_question;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        this.actionMessage = (QaProcessEventMessage)arguments.getSerializable("param_action_message");
        this.playerList = (ArrayList)arguments.getSerializable("param_player_list");
        // A null player list yields an empty list here, so the later size() call never sees null.
        ArrayList<Player> seatedPlayerList = new ArrayList<>();
        if (this.playerList != null) {
            for (Player player : this.playerList) {
                if (2 == player.getSeat_state()) {
                    seatedPlayerList.add(player);
                }
            }
        }

        this.playerList = seatedPlayerList;
        int ratedUserType = 0;
        List<String> ratedUserList = null;
        if (this.actionMessage != null) {
            ratedUserType = this.actionMessage.getRated_user_type();
            ratedUserList = this.actionMessage.getRated_user_list();
        }

        // Type 0, which is also the value when there is no message, rates every seated player; any
        // other type keeps only the seated players whose ids are in the rated list.
        if (ratedUserType == 0) {
            this.ratedPlayers = this.playerList;
        } else {
            this.ratedPlayers = PlayerFilter.filterPlayersByUserId(this.playerList, ratedUserList);
        }

        // The height depends on how many players will be listed, so it is fixed here from the
        // rated count.
        this.contentHeight = this.computeHeight(this.ratedPlayers.size());
    }

    @Override
    protected void onDialogDismissed() {
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }

    }

    @Override
    protected void onPostViewCreated() {
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseQaDialog.this.onSubmit();
            }
        });
    }

    @Override
    public void initData() {
        if (this.actionMessage != null) {
            this.duration = this.actionMessage.getDuration();
            this.titleView.setText(this.actionMessage.getTitle());
            this.subTitleView.setText(this.actionMessage.getSub_title());
            // Disposing first keeps a repeated initData from leaving two timers writing the same
            // view.
            if (this.countdownDisposable != null) {
                this.countdownDisposable.dispose();
            }

            // intervalRange emits 1 through duration, the first after one second and then every
            // second, produced on the io scheduler and delivered on the main thread; latest-only
            // backpressure drops stale ticks.
            if (this.duration > 1) {
                this.countdownDisposable = Flowable.intervalRange(1L, (long)this.duration, 1L, 1L, TimeUnit.SECONDS).onBackpressureLatest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).subscribe((aLong) -> {
                    this.onCountdownTick(aLong);
                });
            }

        }
    }

    @Override
    public void initView(View rootView) {
        this.presenter = getLoadingView();
        this.titleView = (TextView)rootView.findViewById(R.id.tv_title);
        this.subTitleView = (TextView)rootView.findViewById(R.id.tv_sub_title);
        this.countdownView = (TextView)rootView.findViewById(R.id.tv_cutdown);
        this.anchorList = (RecyclerView)rootView.findViewById(R.id.recycle_anchor_position_list);
        this.submitButton = (Button)rootView.findViewById(R.id.btn_submit);
        // Back presses and outside taps do not close this dialog.
        this.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With nobody to rate, the dialog closes as soon as it resumes.
        if (CollectionUtils.isEmpty(this.ratedPlayers)) {
            this.dismiss();
        }

    }
}
