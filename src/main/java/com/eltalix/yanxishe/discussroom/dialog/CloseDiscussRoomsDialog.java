/*
 * Shows a confirmation dialog for ending the discussion rooms of one live session and, on confirm,
 * sends a close request for that live id. The static show method puts the id into the fragment
 * arguments and sets the listener directly on the new instance. initView reads the id back, and
 * bindClickListeners wires the two buttons. Confirm starts the request through RequestExecutor
 * with a callback bound to this fragment and, when the host is an AbsBaseActivity, to its loading
 * view. Success or failure each report to the listener and dismiss; cancel reports onCancelClose
 * and dismisses.
 */
package com.eltalix.yanxishe.discussroom.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.bean.EmptNetData;
import callback.NetCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.api.DiscussRoomApi;
import com.eltalix.yanxishe.discussroom.entity.post.DiscussRoomsCloseReqeust;
import com.eltalix.yanxishe.service.discuss.DiscussRoomService.RoomCloseListener;

import io.reactivex.Flowable;

public class CloseDiscussRoomsDialog extends AbsBaseDialogFragment {
    /**
     * Read from the "sslive_id" argument in initView; it stays 0 when no arguments were set.
     */
    private long liveId;
    private TextView tipText, titleText;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Kept only as an instance field, not in the arguments Bundle, so it lives only as long as
     * this object; every use checks for null.
     */
    private RoomCloseListener listener;

    public static void show(FragmentManager manager, long liveId, RoomCloseListener listener) {
        CloseDiscussRoomsDialog dialog = new CloseDiscussRoomsDialog();
        Bundle bundle = new Bundle();
        // The id travels through the arguments so initView can read it back under the same
        // "sslive_id" key.
        bundle.putLong("sslive_id", liveId);
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        dialog.show(manager, dialog.getClass().getSimpleName());
    }

    private void setListener(RoomCloseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getLong("sslive_id");
        }
        tipText = rootView.findViewById(R.id.tv_leave_tip);
        titleText = rootView.findViewById(R.id.tv_title);
        // The layout's two leave buttons are reused: btn_leave_room acts as cancel and
        // btn_leave_to_main_room as confirm.
        cancelButton = rootView.findViewById(R.id.btn_leave_room);
        confirmButton = rootView.findViewById(R.id.btn_leave_to_main_room);
        // Fixed Chinese texts replace whatever the reused layout shows: a tip about users
        // returning after 30 s, the title "end discussion", and confirm and cancel labels.
        tipText.setText("确认后用户会被在30s后回到房间");
        titleText.setText("结束讨论");
        confirmButton.setText("确认");
        cancelButton.setText("取消");
    }

    @Override
    protected View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discuss_dialog_leave_room, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindClickListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; it stays open until CloseRoomCallback gets a
                // success or failure.
                closeRoom(liveId);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClose();
                }
                dismiss();
            }
        });


    }

    @Override
    protected void release() {

    }

    private void closeRoom(long liveId) {
        // The live id is sent as a string inside the request body.
        Flowable flowable = ServiceLocator.getInstance().create(DiscussRoomApi.class).closeDiscussRooms(new DiscussRoomsCloseReqeust(String.valueOf(liveId)));
        CloseRoomCallback closeRoomCallback = new CloseRoomCallback();

        // bindFragment returns the callback to use, and the rest of this method keeps working on
        // that returned value rather than on closeRoomCallback.
        NetCallback callback = closeRoomCallback.bindFragment(this);
        // The loading view is attached only when the host is an AbsBaseActivity; otherwise the
        // request runs with no loading view.
        final AbsBaseActivity activity = (AbsBaseActivity) getHostActivity(AbsBaseActivity.class);
        if (activity != null) {
            // show a non-cancelable loading view while the request runs
            XHDPageLoadingView progressBar = (XHDPageLoadingView) activity.getXProgressBar();
            progressBar.setText("正在关闭");
            progressBar.setCancelByUser(false);
            callback = callback.bindLoadingView(progressBar);
        }
        RequestExecutor.execute(flowable, callback, true);

    }


    /**
     * Turns the network result into the boolean for RoomCloseListener.onCloseRoom, true on success
     * and false on failure, and dismisses in both cases so the dialog closes after any response.
     */
    private class CloseRoomCallback extends NetCallback<EmptNetData> {
        @Override
        public void onSuccess(int status, EmptNetData data) {
            handleCloseSuccess(status, data);
        }

        public void handleCloseSuccess(int status, EmptNetData data) {
            if (listener != null) {
                listener.onCloseRoom(true);
            }

            dismiss();
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            if (listener != null) {
                listener.onCloseRoom(false);
            }
            dismiss();
        }
    }

}
