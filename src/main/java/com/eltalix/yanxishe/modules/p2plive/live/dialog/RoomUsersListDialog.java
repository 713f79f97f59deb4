/*
 * Shows a non-cancelable dialog listing the live room's users. showUsersListDialog stores the live
 * id, height, praise flag and hot number in the arguments. initParams lets the base class read its
 * part first and then keeps the praise flag and hot number. initData forwards those two values
 * with liveId to a P2pLiveRoomUsersFragment added into the dialog's container. Each onResume logs
 * a pop-view event for analytics.
 */
package com.eltalix.yanxishe.modules.p2plive.live.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.p2plive.live.P2pLiveRoomUsersFragment;
import com.eltalix.yanxishe.ugclive.R;

import app.course.analytics.PopEventTracker;

/**
 * 直播间用户列表
 */
public class RoomUsersListDialog extends CMSBaseDialogFragment {

    private ImageButton closeButton;
    private boolean hasPraiseFunc;
    private String hotNum;

    // ShowDialog
    public static void showUsersListDialog(FragmentManager manager, long ssLiveId, int dialogHeight, boolean hasPraiseFunc, String hotNum) {
        RoomUsersListDialog dialogFragment = new RoomUsersListDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("sslive_id", ssLiveId);
        bundle.putInt(CMSBaseDialogFragment.dialogHeightKey, dialogHeight);
        bundle.putBoolean(P2pLiveRoomUsersFragment.KEY_HAS_PRAISE_FUNC, hasPraiseFunc);
        bundle.putString(P2pLiveRoomUsersFragment.KEY_HOT_NUM, hotNum);
        dialogFragment.setArguments(bundle);

        dialogFragment.show(manager, RoomUsersListDialog.class.getSimpleName());
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void initData() {
        // A new Bundle is built rather than reusing the arguments, so only these three values
        // reach the list fragment; hotNum is passed on as null when none was given.
        Bundle bundle = new Bundle();
        bundle.putLong("sslive_id", liveId);
        bundle.putBoolean(P2pLiveRoomUsersFragment.KEY_HAS_PRAISE_FUNC, hasPraiseFunc);
        bundle.putString(P2pLiveRoomUsersFragment.KEY_HOT_NUM, hotNum);
        P2pLiveRoomUsersFragment usersFragment = new P2pLiveRoomUsersFragment();
        usersFragment.setArguments(bundle);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fl_userslist_container, usersFragment)
                .commit();
    }

    @Override
    public void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Missing keys fall back to false and null, as Bundle.getBoolean and getString do for
        // absent entries.
        hasPraiseFunc = bundle.getBoolean(P2pLiveRoomUsersFragment.KEY_HAS_PRAISE_FUNC);
        hotNum = bundle.getString(P2pLiveRoomUsersFragment.KEY_HOT_NUM);
    }

    @Override
    protected void initView(View view) {
        // Back press and outside touch no longer dismiss the dialog; the close button wired in
        // bindListener does.
        setCancelable(false);
        closeButton = view.findViewById(R.id.imb_close);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ugclive_dialog_audiences, container, false);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to the dialog from another screen logs the view
        // again. page_id is added only when the host context is an AbsBaseActivity with a
        // non-empty router path, and the live id is sent as text.
        super.onResume();
        EventProperties properties = new EventProperties();
        if (context instanceof AbsBaseActivity) {
            String pageId = ((AbsBaseActivity) context).getRouterPath();
            if (!TextUtils.isEmpty(pageId)) {
                properties.put("page_id", pageId);
            }
        }
        properties.put("sslive_id", String.valueOf(liveId));
        properties.put("pop_name", "在线用户列表弹窗");
        PopEventTracker.trackPopView(properties);
    }
}
