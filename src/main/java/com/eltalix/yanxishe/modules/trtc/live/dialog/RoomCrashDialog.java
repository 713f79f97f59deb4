/*
 * Shows an error code and message from the room and offers two ways out: finish the host activity,
 * or restart it with its own intent. The dialog cannot be cancelled, so the user must pick one of
 * the buttons. onCreateDialog builds a plain AppCompatDialog, and onStart sizes it as a centred
 * card.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Dialog;
import android.content.Intent;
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

import java.text.MessageFormat;

import app.common.ScreenUtils;

public class RoomCrashDialog extends BaseTrtcBttomDialog {

    TextView titleText;
    Button sureButton;
    Button cancelButton;
    String errorCode;
    String errorInfo;

    /**
     * newInstance constructor for creating fragment with arguments
     */
    public static RoomCrashDialog newInstance(String errorCode, String errorInfo) {
        RoomCrashDialog fragment = new RoomCrashDialog();
        Bundle args = new Bundle();
        args.putString("error_code_desc", errorCode);
        args.putString("error_info_desc", errorInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_room_middle_simple;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        errorCode = bundle.getString("error_code_desc");
        errorInfo = bundle.getString("error_info_desc");
    }

    @Override
    protected void onPostViewCreated() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is labelled as a retry in initData. It dismisses first; then, only
                // when checkFragmentStateLegal returns true, it takes the activity's intent before
                // finishing and starts that same intent again, so the room opens anew with the
                // same extras.
                RoomCrashDialog.this.dismiss();
                if (RoomCrashDialog.this.checkFragmentStateLegal()) {
                    Intent intent = getActivity().getIntent();
                    RoomCrashDialog.this.getActivity().finish();
                    getActivity().startActivity(intent);
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is labelled as leaving the room and finishes the host activity after
                // the same state check.
                RoomCrashDialog.this.dismiss();
                if (RoomCrashDialog.this.checkFragmentStateLegal()) {
                    RoomCrashDialog.this.getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A header line, then code and info joined by a bar; code 1001 with info timeout gives the
        // header, a newline, and "1001|timeout".
        titleText.setText(MessageFormat.format("错误提示\n{0}|{1}",errorCode,errorInfo));
        sureButton.setText("退出房间");
        cancelButton.setText("重试一下");
    }

    @Override
    protected void initView(View rootView) {
        // Back press and outside touches do not close it.
        setCancelable(false);
        this.titleText = rootView.findViewById(R.id.tv_dailog_title);
        this.sureButton = rootView.findViewById(R.id.btn_sure);
        this.cancelButton = rootView.findViewById(R.id.btn_cancel);

    }

    /**
     * Writes the same keys as newInstance, so an existing instance can show a new error.
     */
    public void updateArguments(String errorCode, String errorInfo) {
        Bundle args = new Bundle();
        args.putString("error_code_desc", errorCode);
        args.putString("error_info_desc", errorInfo);
        setArguments(args);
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
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Screen width less 20dp on each side; a 1080px screen at 3x density gives 1080 -
                // 60 * 2 = 960px.
                lp.width = ScreenUtils.getInstance().getScreenWidth(hostContext) - ScreenUtils.getInstance().dpToPx(20.0F) * 2;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }
}
