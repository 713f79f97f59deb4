/*
 * Asks the user to confirm leaving the room, with a question worded by whether the user is the
 * anchor. Confirming dismisses the dialog and finishes the host activity; the other button only
 * dismisses. onCreateDialog builds a plain AppCompatDialog, and onStart sizes it as a centred
 * card.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.ugclive.R;

import refresh.RefreshView;

import app.common.ScreenUtils;

public class QuitDialog extends BaseTrtcBttomDialog {

    TextView titleText;
    Button sureButton;
    Button cancelButton;
    boolean isAnchor;
    RefreshView presenter;
    /**
     * newInstance constructor for creating fragment with arguments
     */
    public static QuitDialog newInstance(int roomId, boolean isAnchor) {
        QuitDialog fragment = new QuitDialog();
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putBoolean("param_room_is_anchro", isAnchor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_room_middle_simple;
    }

    int paramRoomId;

    @Override
    protected void parseArguments(Bundle bundle) {
        // These keys must match the ones written by newInstance and updateArguments.
        paramRoomId = bundle.getInt("param_room_id");
        isAnchor = bundle.getBoolean("param_room_is_anchro");
    }

    @Override
    protected void onPostViewCreated() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss does not throw if the state has already been saved, and
                // the activity is finished right after.
                dismissAllowingStateLoss();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    public void updateArguments(int roomId, boolean isAnchor) {
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putBoolean("param_room_is_anchro", isAnchor);
        setArguments(args);
    }

    @Override
    protected void initView(View rootView) {
        presenter = getLoadingView();
        // Back press and outside touches close this dialog.
        setCancelable(true);
        this.titleText = rootView.findViewById(R.id.tv_dailog_title);
        this.sureButton = rootView.findViewById(R.id.btn_sure);
        this.cancelButton = rootView.findViewById(R.id.btn_cancel);
        this.titleText.setText(isAnchor ? "提前退出会破坏本场同学的对局体验，确定退出么？" : "是否退出讨论间？");
    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Screen width less 38dp on each side; a 1080px screen at 3x density gives 1080 -
                // 114 * 2 = 852px.
                lp.width = ScreenUtils.getInstance().getScreenWidth(hostContext) - ScreenUtils.getInstance().dpToPx(38.0F) * 2;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }


}
