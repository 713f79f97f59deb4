/*
 * Offers the user a choice between speaking on video, speaking on audio, or dropping back to
 * audience, then reports the choice through resultCallback. Two flags from the arguments drive it:
 * videoLiveChecked picks the label of the speaking option and is inverted in the result, and
 * canSwitchRole hides the audience option when false. Every option dismisses the dialog after
 * reporting.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.ugclive.R;

import refresh.RefreshView;

/**
 * @description: 用户切换角色的对话框
 */
public class UserStateFuncDialog extends BaseTrtcBttomDialog {
    RefreshView helper;


    TextView joinLivingView;
    TextView joinAudienceView;
    TextView cancelView;

    /**
     * Read from the bundle in parseArguments; a missing key yields false for both flags.
     */
    boolean videoLiveChecked;
    boolean canSwitchRole;

    public static UserStateFuncDialog newInstance(int roomId, boolean videoLiveChecked, boolean canSwitchRole) {
        UserStateFuncDialog fragment = new UserStateFuncDialog();
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putBoolean("video_live_checked", videoLiveChecked);
        args.putBoolean("param_can_switch_role", canSwitchRole);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_anchor_quit;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        videoLiveChecked = bundle.getBoolean("video_live_checked", false);
        canSwitchRole = bundle.getBoolean("param_can_switch_role", false);
    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    protected void onPostViewCreated() {
        joinLivingView.setOnClickListener(this::onLiveClick);
        joinAudienceView.setOnClickListener(this::onAudienceClick);
        cancelView.setOnClickListener(this::onCancelClick);

    }

    public void onCancelClick(View view) {
        dismiss();
    }

    @Override
    protected void initData() {
        // The label offers the mode opposite to the current one: if video is on, it offers audio
        // speaking, otherwise video speaking.
        joinLivingView.setText(videoLiveChecked ? "音频发言" : "视频发言");
    }

    @Override
    protected void initView(View view) {
        joinLivingView = view.findViewById(R.id.tv_join_living);
        joinAudienceView = view.findViewById(R.id.tv_join_audience);
        cancelView = view.findViewById(R.id.tv_cancle);

        helper = getLoadingView();
        setCancelable(true);
        // This reads canSwitchRole here, so parseArguments must already have run when initView is
        // called.
        joinAudienceView.setVisibility(canSwitchRole ? View.VISIBLE : View.GONE);
    }

    public void onAudienceClick(View view) {
        if (resultCallback != null) {
            // Result code 2 stands for the audience choice and carries no extra value.
            resultCallback.onResultConfirm(getClass(), 2);
        }
        dismiss();
    }

    public void onLiveClick(View view) {
        if (resultCallback != null) {
            // Result code 1 is sent with the inverted flag; for example, videoLiveChecked true
            // sends false, asking the caller to switch to audio.
            resultCallback.onResultConfirm(getClass(), 1, !videoLiveChecked);
        }
        dismiss();
    }

    /**
     * Replaces the whole arguments bundle, so all three values must be supplied together.
     */
    public void putArguments(int roomId, boolean videoLiveChecked, boolean canSwitchRole) {
        Bundle arguments = new Bundle();
        arguments.putInt("param_room_id", roomId);
        arguments.putBoolean("video_live_checked", videoLiveChecked);
        arguments.putBoolean("param_can_switch_role", canSwitchRole);
        setArguments(arguments);
    }
}
