/*
 * Shows a system message's content in a single text view of a chat list row; initView attaches no
 * listeners, so the row only displays text.
 */
package com.eltalix.yanxishe.discussroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.holder.BindableHolder;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.entity.uimode.UISystemMessageText;

/**
 * @Description: 系统消息
 */
public class ChatSystemTextHolder extends BaseViewHolder implements BindableHolder<UISystemMessageText> {
    Context mContext;
    private final DiscussMsgsAdapter.MsgListener mOnMsgListener;
    private TextView mTvMsg;
    private UISystemMessageText mMessageText;

    public ChatSystemTextHolder(View itemView, DiscussMsgsAdapter.MsgListener onMsgListener) {
        super(itemView);
        mContext = itemView.getContext();
        this.mOnMsgListener = onMsgListener;
        // If the row layout has no tv_msg view, this is null and setData fails with a
        // NullPointerException.
        this.mTvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        initView();
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(UISystemMessageText messageText) {
        mMessageText = messageText;
        mTvMsg.setText(messageText.getContent());

    }
}
