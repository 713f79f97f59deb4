/*
 * Bottom dialog that asks whether to end the current discussion stage and, on confirm, posts an
 * end-free-discussion request for the room and action ids. newInstance and updateArguments put
 * both ids into the arguments Bundle, but parseArguments reads back only the action id; the
 * request takes roomId from inherited dialog state. The confirm button calls endDiscuss, whose
 * EndDiscussObserver either notifies resultCallback and dismisses, or reports the error under code
 * 106 and leaves the dialog open. The other button only dismisses.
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
import com.eltalix.yanxishe.modules.trtc.live.entity.post.EndFreeDiscussRequest;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;

import callback.NetCallback;

import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;

import refresh.RefreshView;

public class ProcessEndDiscussDialog extends BaseTrtcBttomDialog {
    TextView descView;
    Button confirmButton;
    Group otherActionsGroup;
    Button cancelButton;
    private RefreshView presenter;
    private final String question = "是否结束本环节？";
    /**
     * Action id sent with the room id in the end request. It is 0 when the argument key is absent,
     * because Bundle.getInt defaults to 0.
     */
    private int actionId;

    /**
     * Stores both ids in the arguments under the same keys that updateArguments writes, so the two
     * ways of configuring the dialog stay in step.
     */
    public static ProcessEndDiscussDialog newInstance(int roomId, int actionId) {
        ProcessEndDiscussDialog dialog = new ProcessEndDiscussDialog();
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putInt("param_action_id", actionId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_process_action;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        actionId = bundle.getInt("param_action_id");
    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    public void onPostViewCreated() {
        confirmButton.setOnClickListener(v ->
                {
                    endDiscuss();
                }
        );

        cancelButton.setOnClickListener(v ->
                dismiss()
        );

    }

    @Override
    public void initData() {
        // The group holding the second button is forced visible, so the user sees both the confirm
        // and the decline choice.
        otherActionsGroup.setVisibility(View.VISIBLE);
        descView.setText(question);
        confirmButton.setText("结束本环节");
        cancelButton.setText("暂不结束");

    }

    @Override
    public void initView(final View contentView) {
        presenter = getLoadingView();
        descView = contentView.findViewById(R.id.tv_action_desc);
        confirmButton = contentView.findViewById(R.id.btn_cancel);
        cancelButton = contentView.findViewById(R.id.btn_sure);
        otherActionsGroup = contentView.findViewById(R.id.grop_other_actions);
    }

    /**
     * Replaces the whole argument Bundle and drops any earlier keys. This does not touch actionId
     * itself; that field changes only when parseArguments reads the new Bundle.
     */
    public void updateArguments(int roomId, int actionId) {
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putInt("param_action_id", actionId);
        this.setArguments(args);
    }

    /**
     * Binds the loading view only if one exists and the lifecycle only when the host is an
     * AbsBaseActivity. The callback returned by each bind call is kept, and the final one is the
     * callback passed to execute.
     */
    private void endDiscuss() {
        EndFreeDiscussRequest request = new EndFreeDiscussRequest(roomId, actionId);
        Flowable flowable = HttpRestManager.getInstance()
                .createService(TRTCApiService.class)
                .endFreeDiscuss(request);
        NetCallback<EmptNetData> netCallback = new EndDiscussObserver();
        if (presenter != null) {
            netCallback = netCallback.bindLoadingView(presenter);
        }
        if (getActivity() instanceof AbsBaseActivity) {
            netCallback = netCallback.bindLifeCycle(getActivity());
        }
        HttpResultMerger.execute(flowable, netCallback, true);
    }

    /**
     * Success tells the listener which dialog class confirmed before dismissing. Failure does not
     * dismiss and only reports the error with tag 106.
     */
    class EndDiscussObserver extends NetCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {
            if (resultCallback != null) {
                resultCallback.onResultConfirm(ProcessEndDiscussDialog.this.getClass());
            }
            dismiss();
        }

        @Override
        public void onFail(int code, Throwable e) {
            ApiErrorReporter.reportApiError(e, getRoomIdText(), 106, null);
        }
    }
}
