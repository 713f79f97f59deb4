/*
 * Extends the user card dialog for use inside a discussion room, adding a kick-out action that
 * shows only for managers viewing someone other than themselves. show stores the live id, room id
 * and manager flag in the arguments and passes the room id and a "discuss_room_id" parameter to
 * the base showWithArguments; parseArguments reads them back. hasBottomStub inflates a bottom bar
 * with follow and kick-out both hidden, bindUserInfo reveals kick-out when allowed, and a click
 * asks DiscussRoomServiceImp to remove destUserId, then closes the card.
 */
package com.eltalix.yanxishe.discussroom.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.service.DiscussRoomServiceImp;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 讨论房间内用户名片
 */
public class DiscussUserMinInfoHomeDialog extends UserMinInfoHomeDialog {

    private String liveId;
    private String discussRoomId;
    private boolean managerFlag;
    private TextView kickOutView;

    public static void show(FragmentManager fm, String object, String liveId, String discussRoomId, boolean isMonitorOpen) {
        Bundle args = new Bundle();
        args.putString("arg_live_id", liveId);
        args.putString("arg_dis_room_id", discussRoomId);
        // The isMonitorOpen value becomes the manager flag that decides whether kick-out can
        // appear.
        args.putBoolean("arg_is_manager", isMonitorOpen);
        DiscussUserMinInfoHomeDialog d = new DiscussUserMinInfoHomeDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("discuss_room_id", discussRoomId);
        d.showWithArguments(fm, object, discussRoomId, EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS_V2, true, args, params);
    }

    @Override
    protected boolean hasBottomStub(ViewStub stub) {
        // Both views start hidden; follow stays hidden in this class, and kick-out is decided in
        // bindUserInfo once user info is bound.
        stub.setLayoutResource(R.layout.discuss_dialog_user_mininfo_homepage_bottom);

        View view = stub.inflate();
        tvFollow = view.findViewById(R.id.tv_follow);
        kickOutView = view.findViewById(R.id.tv_kickout);
        tvFollow.setVisibility(View.GONE);
        kickOutView.setVisibility(View.GONE);
        return true;
    }

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        liveId = args.getString("arg_live_id");
        discussRoomId = args.getString("arg_dis_room_id");
        // Defaults to false when the key is missing, which keeps kick-out hidden.
        managerFlag = args.getBoolean("arg_is_manager", false);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // kickOutView is assigned in hasBottomStub, so the stub must already be inflated when this
        // runs.
        kickOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kickOutUser();
            }
        });

    }

    @Override
    protected void bindUserInfo(UserBaseInfoBean userInfo) {
        super.bindUserInfo(userInfo);
        // Reset to hidden on every bind so a card bound again for a different user does not keep
        // an earlier visible state.
        kickOutView.setVisibility(View.GONE);
        boolean isSelf = isSelf();

        //管理员界面且这个用户不为自己
        if (managerFlag && !isSelf) {
            kickOutView.setVisibility(View.VISIBLE);

        }
    }


    private void kickOutUser() {
        // Passes null as the last argument and dismisses at once, allowing state loss, without
        // waiting for the kick result.
        new DiscussRoomServiceImp().kickOutUser((AbsBaseActivity) getActivity(), liveId, discussRoomId, destUserId, null);
        dismissAllowingStateLoss();
    }
}
