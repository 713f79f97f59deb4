/*
 * Shows a PK voting prompt whose description counts down once per second and whose PkSupportButton
 * lets the viewer back one team. Room data and the vote message arrive through the arguments, from
 * either newInstance or setParams, and are used only when the room is in PK mode and the message
 * has a title. Picking a team passes the seat id and team list to resultCallback, tagged with this
 * class, then dismisses the dialog. Dismissing also disposes the countdown held in
 * countdownDisposable, which initData creates.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.entity.TrtcLiveData;
import com.eltalix.yanxishe.modules.trtc.live.entity.VoteTitle;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.PKVoteProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.weight.PkSupportButton;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PkProcessVoteDialog extends BaseTrtcBttomDialog{

    TextView tvActionDesc;
    TextView tvActionTips;
    PkSupportButton pkSupportButton;

    private PKVoteProcessEventMessage voteMessage;

    private TrtcLiveData roomData;
    private Disposable countdownDisposable;

    public static PkProcessVoteDialog newInstance(int liveId, TrtcLiveData roomData, PKVoteProcessEventMessage voteMessage){
        PkProcessVoteDialog dialog = new PkProcessVoteDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("param_room_id", liveId);
        bundle.putSerializable("param_action_room_data", roomData);
        bundle.putSerializable("param_action_message", voteMessage);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Ticks start at 1, so the remaining time is duration minus tick: with duration 10 the ticks 1
     * to 10 show 9 down to 0.
     */
    private void updateCountdown(int duration, String content, Long tick) throws Exception {
        showDescText(content, (int) (duration - tick));
    }

    private void showDescText(String content, int time) {
        // Each "##time##" placeholder in the server text gets the remaining seconds, with
        // negatives shown as 0; if the coloured rich text comes back null, the plain string is
        // shown instead.
        String result = content.replace("##time##", String.valueOf(Math.max(time, 0)));
        SpannableStringBuilder spannableStringBuilder = TextMixUtils.richTextColorsSimple(result, R.color.color_e02020, R.color.grey01, hostContext);
        if(spannableStringBuilder != null){
            tvActionDesc.setText(spannableStringBuilder);
        }else {
            tvActionDesc.setText(result);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_vote_action;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        roomData = (TrtcLiveData) arguments.getSerializable("param_action_room_data");
        voteMessage = (PKVoteProcessEventMessage) arguments.getSerializable("param_action_message");
    }

    @Override
    protected void onDialogDismissed() {
        //移除倒计时
        if(countdownDisposable != null){
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onPostViewCreated() {
        // Since initView makes the dialog non-cancelable, choosing a team is the way this class
        // itself closes it.
        pkSupportButton.setOnTeamSupportCheckedListener(new PkSupportButton.TeamSupportListener() {
            @Override
            public void onTeamSupported(int teamSeatId, List<Team> teams) {
                if(resultCallback != null){
                    resultCallback.onResultConfirm(PkProcessVoteDialog.this.getClass(), teamSeatId, teams);
                }
                dismiss();
            }
        });
    }

    /**
     * Fills the views only when the message, its title and the room data are present and the room
     * is in PK mode; otherwise the layout content stays and no countdown starts.
     */
    @Override
    public void initData() {
        //这里不一定 有数据
        if(voteMessage != null && voteMessage.getTitle() != null && roomData != null && roomData.isRoomPkMode())
        {
            String subTitle = voteMessage.getSub_title();
            VoteTitle voteTitle = voteMessage.getTitle();

            tvActionTips.setText(subTitle);
            List<Team> teams = roomData.getTeams();

            pkSupportButton.bindTeams(roomId, roomData.getUser_vote(), teams);
            pkSupportButton.setActId(voteMessage.getAct_id());

            String content = voteTitle.getContent();
            // With empty content the support button is already bound, but the description is left
            // unset and no countdown starts.
            if(TextUtils.isEmpty(content)){
                return;
            }
            int duration = voteTitle.getDuration();
            //首次展示倒计时
            showDescText(content, duration);

            // Disposing any earlier subscription stops a repeated initData call from running two
            // timers against the same text.
            if(countdownDisposable != null){
                countdownDisposable.dispose();
            }
            //动态刷新标题倒计时
            if(duration > 0){
                // intervalRange(1, duration, 1, 1, SECONDS) emits 1 through duration, one per
                // second after a one-second delay, then completes; results are handled on the main
                // thread, where the text view is updated, and onBackpressureLatest keeps only the
                // newest tick if handling falls behind.
                countdownDisposable = Flowable.intervalRange(1, duration, 1, 1, TimeUnit.SECONDS)
                        .onBackpressureLatest()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((tick) -> {
                                updateCountdown(duration, content, tick);
                        });
            }
        }
    }

    @Override
    public void initView(View v) {
        tvActionDesc =  v.findViewById(R.id.tv_action_desc);
        tvActionTips = v.findViewById(R.id.tv_action_tips);
        pkSupportButton = v.findViewById(R.id.cbtn_pksupport);

        // Back and outside taps cannot cancel it, so the prompt stays until a team is picked or
        // the host dismisses it.
        setCancelable(false);
        pkSupportButton.setRequestLiftBindContext(this);
    }

    /**
     * Uses the same keys as newInstance so an existing instance can be given new data; it only
     * affects what parseArguments reads afterwards.
     */
    public void setParams(int liveId, TrtcLiveData roomData, PKVoteProcessEventMessage voteMessage){
        Bundle bundle = new Bundle();
        bundle.putInt("param_room_id", liveId);
        bundle.putSerializable("param_action_room_data", roomData);
        bundle.putSerializable("param_action_message", voteMessage);
        this.setArguments(bundle);
    }

}
