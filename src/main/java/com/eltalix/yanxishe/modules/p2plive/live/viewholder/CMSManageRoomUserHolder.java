/*
 * Binds one audience row in a room-management list: seat number, avatar, name, last room message,
 * a role badge and a move-in or move-out button. setData fills the views from a DlAudience and
 * installs click listeners that read the stored mData when tapped, so they act on the item bound
 * most recently. The move buttons post a UserMoveEvent on the RxBus singleton, tagged with the
 * binding adapter's hash code. The avatar opens a user info dialog through the activity's fragment
 * manager. initView runs in the constructor because setData writes to the views it looks up.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudience;
import com.eltalix.yanxishe.modules.p2plive.live.event.UserMoveEvent;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;
import com.eltalix.yanxishe.ugclive.R;

import java.util.HashMap;

import app.event.RxBus;

public class CMSManageRoomUserHolder extends AbsDataListVH<DlAudience> {

    /**
     * Taken from the item view in the constructor; the avatar click opens its dialog only when
     * this is an AbsBaseActivity.
     */
    Context mContext;

    TextView mTvNum;
    TextView mTvUserName;
    RoundWebImageView mWebImagAvatar;
    TextView mTvUserState;
    TextView mTvRoleName;
    TextView mTvRoomControl;

    /**
     * Last bound item; the click listeners read this field at tap time rather than capturing the
     * setData argument.
     */
    DlAudience mData;

    public CMSManageRoomUserHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
        initView();
    }

    @Override
    public void initView() {
        mTvNum = itemView.findViewById(R.id.tv_num);
        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        mTvUserState = itemView.findViewById(R.id.tv_user_state);
        mTvRoleName = itemView.findViewById(R.id.tv_role_name);
        mTvRoomControl = itemView.findViewById(R.id.tv_room_control);
        mWebImagAvatar = itemView.findViewById(R.id.webimg_anchor_avatar);
    }


    @Override
    public void setData(DlAudience data) {

        // A null item leaves every view and listener as the previous bind set them.
        if(data == null){
            return;
        }

        this.mData = data;

        mTvNum.setText(String.valueOf(data.getChatroom_seat_no()));

        mWebImagAvatar.setImageUrl(data.getHead_img());

        mTvUserName.setText(mData.getUser_name());

        if(!TextUtils.isEmpty(mData.getLast_room_msg())){
            mTvUserState.setVisibility(View.VISIBLE);
            mTvUserState.setText(mData.getLast_room_msg());
        }else{
            mTvUserState.setVisibility(View.GONE);
        }

        // Teacher is tested before assistant, so an item flagged as both shows the host badge; an
        // item that is neither hides the badge.
        if(mData.isTeacher()){
            mTvRoleName.setVisibility(View.VISIBLE);
            mTvRoleName.setText("主持人");

            mTvRoleName.setBackgroundResource(R.drawable.ugclive_tl_bg_role_teacher);
        }else if(mData.isAssistant()){
            mTvRoleName.setVisibility(View.VISIBLE);
            mTvRoleName.setText("小助手");
            mTvRoleName.setBackgroundResource(R.drawable.ugclive_tl_bg_role_assistant);
        }else {
            mTvRoleName.setVisibility(View.GONE);
        }

        // 2: move out of the room, 1: move into the room
        if(2 == mData.getUserAction()){
            mTvRoomControl.setVisibility(View.VISIBLE);
            mTvRoomControl.setText("移出房间");
            mTvRoomControl.setTextColor(0xFFF04343);
            mTvRoomControl.setBackgroundResource(R.drawable.shape_cr_fdecec_r16);
            mTvRoomControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Move-out is posted only when the item has a room id, which becomes the
                    // event's group id; with an empty id the tap does nothing.
                    if (!TextUtils.isEmpty(mData.getRoom_id())) {
                        UserMoveEvent userMoveEvent = new UserMoveEvent();
                        userMoveEvent.setMoveDirection(false);
                        userMoveEvent.setGroupId(mData.getRoom_id());
                        userMoveEvent.setMoveUserId(mData.getUser_id());

                        // The adapter hash code lets a subscriber tell which list posted the
                        // event; when the holder is not bound to an adapter the field is left
                        // unset.
                        if(getBindingAdapter() != null){
                            userMoveEvent.setAdapterHashCode(getBindingAdapter().hashCode());
                        }

                        RxBus.getInstance().post(userMoveEvent);
                    }

                }
            });
        }else if(1 == mData.getUserAction()){
            mTvRoomControl.setVisibility(View.VISIBLE);
            mTvRoomControl.setText("移入房间");
            mTvRoomControl.setTextColor(0xFFFF7801);
            mTvRoomControl.setBackgroundResource(R.drawable.shape_cr_fff1e5_r16);
            mTvRoomControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike move-out, move-in sets no group id and has no room-id check.
                    UserMoveEvent userMoveEvent = new UserMoveEvent();
                    userMoveEvent.setMoveDirection(true);
                    userMoveEvent.setMoveUserId(mData.getUser_id());

                    if(getBindingAdapter() != null){
                        userMoveEvent.setAdapterHashCode(getBindingAdapter().hashCode());
                    }
                    RxBus.getInstance().post(userMoveEvent);
                }
            });


        }else{
            // Clearing the listener matters because holders are recycled: without it, a row with
            // no action would still fire the previous row's move event.
            mTvRoomControl.setOnClickListener(null);
            mTvRoomControl.setVisibility(View.GONE);
        }


        mWebImagAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mData == null) {
                    return;
                }

                // Without an AbsBaseActivity context the fragment manager stays null and the tap
                // is ignored.
                FragmentManager fragmentManager = null;

                if (mContext instanceof AbsBaseActivity) {
                    fragmentManager = ((AbsBaseActivity) mContext).getSupportFragmentManager();
                }

                if (fragmentManager != null) {

                    // The live id is passed twice, as the dialog's context id and as the sslive_id
                    // entry in the extra parameters.
                    HashMap<String, String> extParams = new HashMap<>();
                    extParams.put("sslive_id",String.valueOf(mData.getSsLiveId()));

                    UserMinInfoHomeDialog.showDialog(fragmentManager,
                            mData.getUser_id(),
                            String.valueOf(mData.getSsLiveId()),
                            EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE,true,
                            extParams);
                }

            }
        });
    }
}
