/*
 * Asks the user whether to switch to voice-only speaking because the network is poor. Fixed texts
 * are set in initData on a shared action layout whose extra group is made visible. Only the
 * confirm button reports back, through resultCallback with just the dialog class; both buttons
 * then dismiss.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.ugclive.R;

/**
 * @description: 用户切换成音频发言的时候提醒
 */
public class UserSwitchAudioLiveDialog extends BaseTrtcBttomDialog {
    Group otherActionsGroup;

    TextView actionDescView;
    Button confirmButton;
    Button cancelButton;

    /**
     * Only the room id is placed in the arguments; parseArguments reads nothing back.
     */
    public static UserSwitchAudioLiveDialog newInstance(int roomId) {
        UserSwitchAudioLiveDialog dialog = new UserSwitchAudioLiveDialog();
        Bundle arguments = new Bundle();

        arguments.putInt("param_room_id", roomId);
        dialog.setArguments(arguments);
        return dialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_process_action;
    }

    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    public void onPostViewCreated() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra values are sent; the dialog class alone tells the caller the user
                // accepted the switch.
                if (null != resultCallback)
                    resultCallback.onResultConfirm(UserSwitchAudioLiveDialog.this.getClass());
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void putArguments(int roomId) {
        Bundle arguments = new Bundle();
        arguments.putInt("param_room_id", roomId);
        setArguments(arguments);
    }

    @Override
    public void initData() {
        // The group is shown explicitly because this layout is shared and its other actions group
        // is otherwise left as the layout defines it.
        otherActionsGroup.setVisibility(View.VISIBLE);
        actionDescView.setText("网络状态不佳，是否切换至语音发言模式");
        confirmButton.setText("切换");
        cancelButton.setText("不切换");

    }

    @Override
    public void initView(View view) {
        actionDescView = view.findViewById(R.id.tv_action_desc);
        // confirmButton is bound to id btn_cancel and cancelButton to btn_sure; the texts set in
        // initData and the click handlers follow these fields.
        confirmButton = view.findViewById(R.id.btn_cancel);
        cancelButton = view.findViewById(R.id.btn_sure);
        otherActionsGroup = view.findViewById(R.id.grop_other_actions);

    }

}
