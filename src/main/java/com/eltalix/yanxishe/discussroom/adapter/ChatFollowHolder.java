/*
 * Binds a follow message to a chat list row showing avatar, name, text, an optional role label and
 * a follow-back button. Clicking the avatar or name reports the followed user's id through the
 * adapter's MsgListener. The follow-back button hides itself, clears the model's show_follow_back
 * flag and reports the same id as a follow. Both click handlers read the model stored by setData,
 * so a reused row acts on the item bound most recently.
 */
package com.eltalix.yanxishe.discussroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.holder.BindableHolder;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.entity.UserRole;
import com.eltalix.yanxishe.discussroom.entity.uimode.UIFollowMessageText;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * @Description: 关注聊天UI
 */
public class ChatFollowHolder extends BaseViewHolder implements BindableHolder<UIFollowMessageText> {
    Context mContext;
    private final DiscussMsgsAdapter.MsgListener mOnMsgListener;
    private RoundedImageView mIvUserAvatar;
    private TextView mTvUserName;
    private TextView mTvUserLable;
    private TextView mTvMsg;
    private final TextView mTvReFollow;
    private UIFollowMessageText mFollowMessageText;

    public ChatFollowHolder(View itemView, DiscussMsgsAdapter.MsgListener onMsgListener) {
        super(itemView);
        mContext = itemView.getContext();
        this.mOnMsgListener = onMsgListener;
        this.mIvUserAvatar = (RoundedImageView) itemView.findViewById(R.id.iv_user_avatar);
        this.mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        this.mTvUserLable = (TextView) itemView.findViewById(R.id.tv_user_lable);
        this.mTvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        this.mTvReFollow = (TextView) itemView.findViewById(R.id.tv_re_follow);
        initView();
    }

    @Override
    public void initView() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before the first setData, or when there is no listener, are
                // ignored.
                if (mOnMsgListener != null && mFollowMessageText != null) {
                    mOnMsgListener.onUserClick(mFollowMessageText.getFollow_uid());
                }
            }
        };
        mIvUserAvatar.setOnClickListener(onClickListener);
        mTvUserName.setOnClickListener(onClickListener);

        mTvReFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides even without a listener or model; only the model update and the
                // callback depend on them.
                mTvReFollow.setVisibility(View.GONE);
                if (mOnMsgListener != null && mFollowMessageText != null) {
                    // Writing 0 into the model keeps the button hidden when this item is bound
                    // again, because setData shows it only for the value 1.
                    mFollowMessageText.setShow_follow_back(0); //关闭回关按钮
                    mOnMsgListener.onFollowClick(mFollowMessageText.getFollow_uid());
                }
            }
        });
    }

    @Override
    public void setData(UIFollowMessageText followMessageText) {
        mFollowMessageText = followMessageText;
        ImageLoader.load(mContext, followMessageText.getUser_avatar(), mIvUserAvatar, R.mipmap.ic_default_avatar);
        mTvUserName.setText(followMessageText.getUser_name());
        mTvMsg.setText(followMessageText.getContent());
        // Only the value 1 shows the button; any other value, including the 0 set by the click
        // handler, hides it.
        if (followMessageText.getShow_follow_back() == 1) {
            mTvReFollow.setVisibility(View.VISIBLE);
        } else {
            mTvReFollow.setVisibility(View.GONE);
        }
        // The label is hidden first so a reused row does not keep the previous message's label; it
        // reappears only for the two role codes checked below.
        mTvUserLable.setVisibility(View.GONE);
        if (followMessageText.getUser_role_code() == UserRole.roleCodeOne){
            mTvUserLable.setVisibility(View.VISIBLE);
            mTvUserLable.setText(UserRole.roleNameOne);
        }else if(followMessageText.getUser_role_code() == UserRole.roleCodeTwo){
            mTvUserLable.setVisibility(View.VISIBLE);
            mTvUserLable.setText(UserRole.roleNameTwo);
        }
    }
}
