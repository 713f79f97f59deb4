/*
 * Binds a text chat message to a row holding two mirrored layouts, one on the left for messages
 * from others and one on the right for the user's own messages. setData shows exactly one side
 * based on isMySendMsg and fills it through initUi, which sets the avatar, name, content and role
 * label. Both sides' avatar and name share one click handler that reports the bound message's user
 * id to the adapter's MsgListener.
 */
package com.eltalix.yanxishe.discussroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.holder.BindableHolder;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.entity.UserRole;
import com.eltalix.yanxishe.discussroom.entity.uimode.UIMessageText;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @Description: 文字消息
 */
public class ChatTextHolder extends BaseViewHolder implements BindableHolder<UIMessageText> {
    Context mContext;
    private final DiscussMsgsAdapter.MsgListener mOnMsgListener;
    private ViewGroup mLeftMsgLayout;
    private RoundedImageView mLeftIvUserAvatar;
    private TextView mLeftTvUserName;
    private TextView mLeftTvUserLable;
    private TextView mLeftTvMsg;
    private ViewGroup mRightMsgLayout;
    private RoundedImageView mRightIvUserAvatar;
    private TextView mRightTvUserName;
    private TextView mRightTvUserLable;
    private TextView mRightTvMsg;
    private UIMessageText mMessageText;

    public ChatTextHolder(View itemView, DiscussMsgsAdapter.MsgListener onMsgListener) {
        super(itemView);
        mContext = itemView.getContext();
        this.mOnMsgListener = onMsgListener;

        // Each side's child views are looked up inside their own container because both containers
        // use the same child ids; a lookup on itemView would return only the first match.
        this.mLeftMsgLayout = (ViewGroup) itemView.findViewById(R.id.layout_msg_left);
        this.mLeftIvUserAvatar = (RoundedImageView) mLeftMsgLayout.findViewById(R.id.iv_user_avatar);
        this.mLeftTvUserName = (TextView) mLeftMsgLayout.findViewById(R.id.tv_user_name);
        this.mLeftTvUserLable = (TextView) mLeftMsgLayout.findViewById(R.id.tv_user_lable);
        this.mLeftTvMsg = (TextView) mLeftMsgLayout.findViewById(R.id.tv_msg);

        this.mRightMsgLayout = (ViewGroup) itemView.findViewById(R.id.layout_msg_right);
        this.mRightIvUserAvatar = (RoundedImageView) mRightMsgLayout.findViewById(R.id.iv_user_avatar);
        this.mRightTvUserName = (TextView) mRightMsgLayout.findViewById(R.id.tv_user_name);
        this.mRightTvUserLable = (TextView) mRightMsgLayout.findViewById(R.id.tv_user_lable);
        this.mRightTvMsg = (TextView) mRightMsgLayout.findViewById(R.id.tv_msg);

        initView();
    }

    @Override
    public void initView() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when there is no listener or no message has been bound yet.
                if (mOnMsgListener != null && mMessageText != null) {
                    mOnMsgListener.onUserClick(mMessageText.getUserId());
                }
            }
        };
        mLeftIvUserAvatar.setOnClickListener(onClickListener);
        mLeftTvUserName.setOnClickListener(onClickListener);
        mRightIvUserAvatar.setOnClickListener(onClickListener);
        mRightTvUserName.setOnClickListener(onClickListener);
    }

    @Override
    public void setData(UIMessageText uiMessageText) {
        mMessageText = uiMessageText;
        // Both layouts get an explicit visibility on every bind, so a recycled row that last
        // showed the other side switches over correctly.
        if (uiMessageText.isMySendMsg()) {
            mLeftMsgLayout.setVisibility(View.GONE);
            mRightMsgLayout.setVisibility(View.VISIBLE);
            initUi(uiMessageText, mRightIvUserAvatar, mRightTvUserName,mRightTvUserLable, mRightTvMsg);
        }else {
            mLeftMsgLayout.setVisibility(View.VISIBLE);
            mRightMsgLayout.setVisibility(View.GONE);
            initUi(uiMessageText, mLeftIvUserAvatar,mLeftTvUserName,mLeftTvUserLable, mLeftTvMsg);
        }
    }

    private void initUi(UIMessageText uiMessageText, RoundedImageView ivAvatar, TextView tvUserName,
                        TextView tvUserRoleLabel, TextView tvMsg) {
        ImageLoader.load(mContext, uiMessageText.getUserAvatar(), ivAvatar, R.mipmap.ic_default_avatar);
        tvUserName.setText(uiMessageText.getUserName());
        tvMsg.setText(uiMessageText.getContent());

        // A role code equal to neither roleCodeOne nor roleCodeTwo leaves the label hidden;
        // roleCodeOne is checked first, so roleNameOne would win if both constants held the same
        // value.
        tvUserRoleLabel.setVisibility(View.GONE);
        if (uiMessageText.getUser_role_code() == UserRole.roleCodeOne){
            tvUserRoleLabel.setVisibility(View.VISIBLE);
            tvUserRoleLabel.setText(UserRole.roleNameOne);
        }else if(uiMessageText.getUser_role_code() == UserRole.roleCodeTwo){
            tvUserRoleLabel.setVisibility(View.VISIBLE);
            tvUserRoleLabel.setText(UserRole.roleNameTwo);
        }
    }
}
