/*
 * Non-cancelable bottom dialog that asks for readiness and, on confirm, posts a start-game request
 * for the room and team ids. The processNow flag from newInstance or updateArguments is stored
 * inverted as the action-delay argument. parseArguments reads that flag with the team id, and
 * initData uses both to pick the prompt, the button labels and whether a second button shows.
 * Confirm calls startGame, whose observer dismisses on success or reports error code 104 on
 * failure.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.live.util.ApiErrorReporter;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.GameLanuchRequest;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;

import callback.NetCallback;

import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;

import refresh.RefreshView;

public class ProcessGameStartDialog extends BaseTrtcBttomDialog {
    TextView descView;
    Button confirmButton;
    Group otherActionsGroup;
    Button cancelButton;
    private RefreshView presenter;
    /**
     * True when the caller passed processNow false. In that case a second, postpone-style button
     * is shown next to confirm.
     */
    private boolean actionDelay;
    private int teamId;

    public static ProcessGameStartDialog newInstance(int roomId, int teamId, boolean processNow) {
        ProcessGameStartDialog dialog = new ProcessGameStartDialog();
        Bundle args = new Bundle();
        // Stored inverted: processNow true gives actionDelay false, which hides the second button
        // and leaves a single start label.
        args.putBoolean("param_action_delay", !processNow);
        args.putInt("param_room_id", roomId);
        args.putInt("param_team_id", teamId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_process_action;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        actionDelay = bundle.getBoolean("param_action_delay");
        teamId = bundle.getInt("param_team_id");
    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    public void onPostViewCreated() {
        confirmButton.setOnClickListener(v ->
                {
                    startGame();
                }
        );

        cancelButton.setOnClickListener(v ->
                dismiss()
        );

    }

    @Override
    public void initData() {
        // Back press and outside touches do not close this dialog; the cancel button or a
        // successful start does.
        setCancelable(false);
        otherActionsGroup.setVisibility(actionDelay ? View.VISIBLE : View.GONE);
        // teamId 0 selects one set of texts and any other id selects the team set. For example,
        // teamId 0 with actionDelay true shows the teamId-0 prompt and two buttons. teamId 5 with
        // actionDelay false shows the team prompt and one button, because the group is GONE.
        descView.setText(teamId == 0 ? "房主可以开启讨论了" : "你们的队伍都准备好了么");
        if (actionDelay) {
            confirmButton.setText(teamId == 0 ? "立即开启" : "准备好了");
            cancelButton.setText(teamId == 0 ? "稍后开启" : "再等等");
        } else {
            // Only the confirm label is set here; the second button stays hidden by the GONE group
            // above, so its text does not matter.
            confirmButton.setText("开启讨论");
        }

    }

    @Override
    public void initView(final View contentView) {
        presenter = getLoadingView();
        descView = contentView.findViewById(R.id.tv_action_desc);
        confirmButton = contentView.findViewById(R.id.btn_cancel);
        cancelButton = contentView.findViewById(R.id.btn_sure);
        otherActionsGroup = contentView.findViewById(R.id.grop_other_actions);
    }

    public void updateArguments(int roomId, int teamId, boolean processNow) {
        Bundle args = new Bundle();
        args.putBoolean("param_action_delay", !processNow);
        args.putInt("param_room_id", roomId);
        args.putInt("param_team_id", teamId);
        this.setArguments(args);
    }

    /**
     * The request body is filled through setters with the room and team ids. The callback is bound
     * in the same order as in the other action dialogs: loading view first, then the lifecycle
     * only for an AbsBaseActivity host.
     */
    private void startGame() {
        GameLanuchRequest request = new GameLanuchRequest();
        request.setRoom_id(roomId);
        request.setTeam_id(teamId);
        Flowable flowable = HttpRestManager.getInstance()
                .createService(TRTCApiService.class)
                .startGame(request);
        NetCallback<EmptNetData> netCallback = new GameStartObserver();
        if (presenter != null) {
            netCallback = netCallback.bindLoadingView(presenter);
        }
        if (getActivity() instanceof AbsBaseActivity) {
            netCallback = netCallback.bindLifeCycle(getActivity());
        }
        HttpResultMerger.execute(flowable, netCallback, true);
    }


    /**
     * No result callback is fired here. Success only dismisses, and failure reports code 104 and
     * keeps the dialog up for another try.
     */
    class GameStartObserver extends NetCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {
            dismiss();
        }

        @Override
        public void onFail(int code, Throwable e) {
            ApiErrorReporter.reportApiError(e, getRoomIdText(), 104, null);
        }
    }
}
