/*
 * Base for paged list fragments that manage users in discussion rooms of one live session.
 * onCreate reads the session id and dialog height from arguments before the superclass runs.
 * bindListener subscribes on RxBus: a UserMoveEvent is acted on only by the fragment whose adapter
 * hash matches, which either opens room selection, opens a room by code, or opens a room by key. A
 * successful UserMoveResultEvent is passed to the subclass through onUserMoved.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.event.EventReceiver;
import app.event.RxBus;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.simplelist.AbsDataListFragmentV2;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.p2plive.live.dialog.CMSBaseDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.live.dialog.CMSSelectRoomsDialog;
import com.eltalix.yanxishe.modules.p2plive.live.event.UserMoveEvent;
import com.eltalix.yanxishe.modules.p2plive.live.event.UserMoveResultEvent;
import com.eltalix.yanxishe.service.discuss.DiscussRoomService;

import discuss.room.DiscussRoomHelper;

import listitem.core.UniqueKeyed;

public abstract class CMSBaseRoomFragment<T extends UniqueKeyed, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends AbsDataListFragmentV2<T, E, K> {
    /**
     * Session id read from the "sslive_id" argument; it stays 0 when the fragment has no arguments
     * or lacks the key.
     */
    protected long ssLiveId;
    private int dialogDefautHeight;

    /**
     * Default height for the room-selection dialog, used when arguments do not override it.
     */
    public CMSBaseRoomFragment() {
        dialogDefautHeight = CMSBaseDialogFragment.maxDialogHeight;
    }

    private void moveInUser(String moveUserId, String groupId) {
        AbsBaseActivity activity = checkFragmentStateLegal(AbsBaseActivity.class);
        if (activity == null) {
            return;
        }
        // Without a target group the user picks a room in the selection dialog; with one the user
        // is moved directly by room code.
        if (TextUtils.isEmpty(groupId)) {
            CMSSelectRoomsDialog.showSelectRoomsDialog(activity.getSupportFragmentManager(), ssLiveId, dialogDefautHeight, moveUserId);
            return;
        }
        //进入小组房间
        DiscussRoomHelper.openDiscussRoomByCode(activity, String.valueOf(ssLiveId), groupId, moveUserId, new DiscussRoomService.Callback2() {
        });
    }

    private void moveOutUser(String moveUserId, String groupId) {
        AbsBaseActivity activity = checkFragmentStateLegal(AbsBaseActivity.class);
        if (activity == null) {
            return;
        }
        DiscussRoomHelper.openDiscussRoomByKey(activity, String.valueOf(ssLiveId), groupId, moveUserId, new DiscussRoomService.Callback2() {
        });
    }

    @Override
    protected void bindListener() {
        super.bindListener();

        RxBus.getInstance().observeEvents(UserMoveEvent.class).subscribe(new EventReceiver<UserMoveEvent>() {

            @Override
            public void onReceive(UserMoveEvent o) {
                // Several list fragments may be live at once; the adapter hash in the event ties
                // it to the list that raised it, and the others ignore it.
                if (CMSBaseRoomFragment.this.mDataListAdapter.hashCode() != o.getAdapterHashCode()) {
                    return;
                }
                if (!CMSBaseRoomFragment.this.checkFragmentStateLegal()) {
                    return;
                }
                if (o.isMoveDirection()) {
                    moveInUser(o.getMoveUserId(), o.getGroupId());
                } else {
                    moveOutUser(o.getMoveUserId(), o.getGroupId());
                }
            }
        }.bindComponent(this));
        // Result events carry no adapter hash, so every subscribed fragment that is still attached
        // reacts to them.
        RxBus.getInstance().observeEvents(UserMoveResultEvent.class).subscribe(new EventReceiver<UserMoveResultEvent>() {

            @Override
            public void onReceive(UserMoveResultEvent o) {
                if (!CMSBaseRoomFragment.this.checkFragmentStateLegal()) {
                    return;
                }
                if (o.isSuccess()) {
                    onUserMoved(o.isMoveDirection(), o.getMoveUserId(), o.getGroupId());
                }
            }
        }.bindComponent(this));

    }

    /**
     * Returns the host activity cast to clazz, or null when it is missing, finishing, the fragment
     * is detached, or the host is of another type.
     */
    protected <T extends FragmentActivity> T checkFragmentStateLegal(Class<T> clazz) {
        final FragmentActivity ownerActivity = getActivity();
        if (ownerActivity == null || ownerActivity.isFinishing()) {
            return null;
        }
        if (isDetached()) {
            return null;
        }
        if (!clazz.isInstance(ownerActivity)) {
            return null;
        }
        return (T) ownerActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate so the session id, height and subclass
        // parameters are set before the superclass's creation runs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ssLiveId = arguments.getLong("sslive_id");
            dialogDefautHeight = arguments.getInt(CMSBaseDialogFragment.dialogHeightKey, CMSBaseDialogFragment.maxDialogHeight);
            initParams(arguments);
        }
        super.onCreate(savedInstanceState);
    }

    protected boolean checkFragmentStateLegal() {
        final Activity ownerActivity = getActivity();
        if (ownerActivity == null || ownerActivity.isFinishing()) {
            return false;
        }
        return !isDetached();
    }

    /**
     * Hook for subclass arguments; only called when arguments exist, so it never receives null.
     */
    protected void initParams(@NonNull Bundle arguments) {

    }

    protected abstract void onUserMoved(boolean direction, String moveUserId, String oldGroupId);
}
