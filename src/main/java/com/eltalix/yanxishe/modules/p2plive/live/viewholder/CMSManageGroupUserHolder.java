/*
 * Binds one member row inside a group's member list: the avatar image, the user name and a role
 * badge. It handles no taps itself; initView registers the kick-out label and the avatar as child
 * views, so their taps reach the item-child listener of the BaseQuickAdapter that
 * CMSManageGroupsHolder builds. setData is called from that adapter's convert for each row.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudience;
import com.eltalix.yanxishe.ugclive.R;
import callback.DataCallback;

public class CMSManageGroupUserHolder extends BaseViewHolder implements DataCallback<DlAudience> {
    RoundWebImageView mWebImagAvatar;
    TextView mTvUserName, mTvRoleName;
    DlAudience mData;
    Context mContext;
    TextView mTvKickOutUser;

    public CMSManageGroupUserHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        initView();
    }

    public void initView() {
        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        mTvRoleName = itemView.findViewById(R.id.tv_role_name);
        mTvKickOutUser = itemView.findViewById(R.id.tv_kickout_user);
        mWebImagAvatar = itemView.findViewById(R.id.webimg_anchor_avatar);

        // addOnClickListener routes these taps to the adapter's OnItemChildClickListener, which
        // tells the two apart by view id.
        addOnClickListener(R.id.tv_kickout_user);
        addOnClickListener(R.id.webimg_anchor_avatar);
    }

    @Override
    public void setData(DlAudience data) {
        // A null member leaves the row showing whatever it held before.
        if (data == null) {
            return;
        }
        mData = data;
        mWebImagAvatar.setImageUrl(mData.getHead_img());
        mTvUserName.setText(mData.getUser_name());
        // The teacher check runs first, so a member flagged as both teacher and assistant gets the
        // "主持人" badge.
        if (mData.isTeacher()) {
            mTvRoleName.setVisibility(View.VISIBLE);
            mTvRoleName.setText("主持人");
            mTvRoleName.setBackgroundResource(R.drawable.ugclive_tl_bg_role_teacher);
        } else if (mData.isAssistant()) {
            mTvRoleName.setVisibility(View.VISIBLE);
            mTvRoleName.setText("小助手");
            mTvRoleName.setBackgroundResource(R.drawable.ugclive_tl_bg_role_assistant);
        } else {
            // The badge is hidden explicitly on each bind; otherwise a recycled row could keep a
            // previous member's badge. GONE also frees its space.
            mTvRoleName.setVisibility(View.GONE);
        }
    }
}
