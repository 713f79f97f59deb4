/*
 * Shows a centered seat warning whose title and two button labels come from a SeatWarnningInfo
 * passed in the arguments bundle. The bundle is written by newInstance or putArguments and read
 * back in parseArguments under the same keys. initView binds the views, initData fills them, and
 * onPostViewCreated wires the clicks. Only the right button reports back, sending the seat team id
 * and seat position to resultCallback.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.common.ScreenUtils;

import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.SeatWarnningInfo;
import com.eltalix.yanxishe.ugclive.R;

/**
 * @description: 席位警告
 */
public class SeatDialog extends BaseTrtcBttomDialog {

    /**
     * These two values are not shown to the user; they are returned unchanged through
     * resultCallback when the right button is pressed.
     */
    int seatPosition;
    int seatTeamId;

    int roomId;
    SeatWarnningInfo warnningInfo;

    TextView titleView;
    Button leftButton;
    Button rightButton;

    /**
     * The seatType argument is stored under "seat_team_id", which parseArguments reads into
     * seatTeamId.
     */
    public static SeatDialog newInstance(int roomId, int seatType, int seatPosition, SeatWarnningInfo warnningInfo) {
        SeatDialog fragment = new SeatDialog();
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        args.putInt("seat_team_id", seatType);
        args.putInt("seat_position", seatPosition);
        args.putSerializable("seat_warnning_info", warnningInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_room_middle_simple;
    }

    @Override
    protected void parseArguments(Bundle bundle) {

        // Keys must match those written by newInstance and putArguments; getInt falls back to 0
        // for a missing key.
        roomId = bundle.getInt("param_room_id");
        seatPosition = bundle.getInt("seat_position");
        seatTeamId = bundle.getInt("seat_team_id");
        // May be null if no info was passed, in which case initData leaves the layout's default
        // texts.
        warnningInfo = (SeatWarnningInfo) bundle.getSerializable("seat_warnning_info");

    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    protected void onPostViewCreated() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the dialog and reports nothing to the caller.
                dismissAllowingStateLoss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultCallback != null) {
                    // The dialog class is passed so one callback can tell which dialog produced
                    // the result; nothing is reported if no callback is set.
                    resultCallback.onResultConfirm(SeatDialog.this.getClass(), seatTeamId, seatPosition);
                }
                dismiss();
            }
        });

    }

    /**
     * Replaces the whole arguments bundle, so all four values must be given again even if only one
     * changes.
     */
    public void putArguments(int roomId, int seatNumType, int seatPosition, SeatWarnningInfo warnningInfo) {
        Bundle arguments = new Bundle();
        arguments.putInt("param_room_id", roomId);
        arguments.putInt("seat_team_id", seatNumType);
        arguments.putInt("seat_position", seatPosition);
        arguments.putSerializable("seat_warnning_info", warnningInfo);
        setArguments(arguments);
    }

    @Override
    protected void initData() {
        // Relies on initView having bound the three views first.
        if (warnningInfo != null) {
            titleView.setText(warnningInfo.getTitle());
            leftButton.setText(warnningInfo.getLeft_button());
            rightButton.setText(warnningInfo.getRight_button());
        }
    }

    @Override
    protected void initView(View view) {
        setCancelable(true);
        titleView = (TextView) view.findViewById(R.id.tv_dailog_title);
        // The left and right fields are bound to the ids btn_sure and btn_cancel respectively, so
        // the click handlers follow these fields, not the id names.
        leftButton = (Button) view.findViewById(R.id.btn_sure);
        rightButton = (Button) view.findViewById(R.id.btn_cancel);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain AppCompatDialog with the fragment's theme; its window is resized later in
        // onStart.
        return new AppCompatDialog(getContext(), getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The width is the screen width less twice dp2px(38), leaving an equal margin on
                // both sides; for example, a 1080 px screen with dp2px(38) returning 114 gives
                // 1080 - 228 = 852 px.
                int width = ScreenUtils.getInstance().getScreenWidth(hostContext) - ScreenUtils.getInstance().dp2px(38.0F) * 2;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = width;
                lp.height = height;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }


    }

}
