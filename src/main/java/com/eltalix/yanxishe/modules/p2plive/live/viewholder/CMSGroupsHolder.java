/*
 * Shows one group row with its name and a "members/maximum" count, and turns a tap on the push
 * button into a UserMoveEvent posted on RxBus. The event carries this group's room id and the user
 * id that the DLGroup itself holds. The click handler reads mData, so setData must have run with a
 * non-null group before the button is tapped.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLGroup;
import com.eltalix.yanxishe.modules.p2plive.live.event.UserMoveEvent;
import com.eltalix.yanxishe.ugclive.R;
import app.event.RxBus;

import java.text.MessageFormat;

/**
 * 直播课房间列表群组ViewHolder
 */
public class CMSGroupsHolder extends AbsDataListVH<DLGroup> {

    TextView mTvRoomNum;
    TextView mTvPushUserToRoom, mTvRoomUserNumInfo;
    /**
     * Group bound by the last non-null setData call; the click listener reads it when the tap
     * happens, so a recycled row sends the group it currently shows.
     */
    DLGroup mData;
    Context mContext;

    public CMSGroupsHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView();
    }

    @Override
    public void initView() {
        mTvRoomNum = itemView.findViewById(R.id.tv_room_num);
        mTvPushUserToRoom = itemView.findViewById(R.id.tv_push_user);
        mTvRoomUserNumInfo = itemView.findViewById(R.id.tv_room_users_number);
        // Attached once at construction rather than on each bind, which works because it looks up
        // mData at click time instead of capturing a group.
        mTvPushUserToRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMoveEvent userMoveEvent = new UserMoveEvent();
                // True marks a move into this group; the kick-out path in CMSManageGroupsHolder
                // sends false for the same event type.
                userMoveEvent.setMoveDirection(true);
                userMoveEvent.setGroupId(mData.getRoom_id());
                userMoveEvent.setMoveUserId(mData.getMoveUserId());
                // getBindingAdapter is null while the holder is not bound to an adapter, in which
                // case the event goes out without an adapter hash.
                if (getBindingAdapter() != null) {
                    userMoveEvent.setAdapterHashCode(getBindingAdapter().hashCode());
                }
                RxBus.getInstance().post(userMoveEvent);
            }
        });
    }

    @Override
    public void setData(DLGroup data) {
        // A null group leaves the previous text and mData in place.
        if (data == null) {
            return;
        }
        mData = data;
        mTvRoomNum.setText(data.getRoom_name());
        // For example, user_num 3 and max_num 8 are shown as "3/8".
        mTvRoomUserNumInfo.setText(MessageFormat.format("{0}/{1}", data.getUser_num(), data.getMax_num()));
    }
}
