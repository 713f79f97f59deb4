/*
 * Shows a centered confirm-or-cancel prompt with a title, reports the choice and an action id to a
 * ConfirmListener, then dismisses itself. Title and id travel through the fragment arguments:
 * newInstance or updateArguments sets them, parseArguments reads them back into fields, and
 * initView puts the title on screen. onCreateDialog returns a plain AppCompatDialog instead of the
 * bottom-sheet base's dialog, and onStart sizes and centers its window.
 */
package com.eltalix.yanxishe.modules.discuss;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.dialog.BaseBottomSheetDialog;

import app.common.ScreenUtils;

public class TwiceConfirmDialog extends BaseBottomSheetDialog {
    TextView titleView;
    Button sureButton;
    Button cancelButton;

    String title;
    /**
     * Echoed to the listener, so one listener can tell which action was confirmed or cancelled.
     */
    int actionId = 0;
    ConfirmListener listener;


    public static TwiceConfirmDialog newInstance(String title, int actionId) {
        TwiceConfirmDialog dialog = new TwiceConfirmDialog();
        Bundle args = new Bundle();
        args.putString("param_room_title", title);
        args.putInt("param_room_action_id", actionId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_dialog_twice_confirm;
    }

    @Override
    protected void parseArguments(Bundle args) {
        title = args.getString("param_room_title");
        actionId = args.getInt("param_room_action_id");
    }

    @Override
    protected void initView(View view) {
        setCancelable(true);

        titleView = view.findViewById(R.id.tv_dailog_title);
        sureButton = view.findViewById(R.id.btn_sure);
        cancelButton = view.findViewById(R.id.btn_cancel);

        titleView.setText(title);
    }

    @Override
    protected void setupListeners() {
        // Each button notifies the listener only if one is set and dismisses either way;
        // dismissAllowingStateLoss avoids an exception when the host's state is already saved.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(actionId);
                }
                dismissAllowingStateLoss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(actionId);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDialogDismissed() {

    }

    /**
     * Replaces the whole argument bundle; the new values reach the title and id fields only when
     * parseArguments reads them again.
     */
    public void updateArguments(String title, int actionId) {
        Bundle args = new Bundle();
        args.putString("param_room_title", title);
        args.putInt("param_room_action_id", actionId);
        this.setArguments(args);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Width is the smaller of the screen width minus a 24dp margin on each side and
                // 300dp: on a 1080px screen at density 3 that is min(1080 − 144, 900) = 900px.
                params.width = Math.min(ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dp2px(24) * 2, ScreenUtils.getInstance().dp2px(300f));
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Both callbacks receive the actionId taken from the arguments.
     */
    public interface ConfirmListener {
        void onConfirm(int actionId);

        void onCancel(int actionId);
    }
}
