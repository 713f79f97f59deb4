package com.eltalix.yanxishe.modules.chatold.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;

/**
 * Base of the older chat rows: keeps the row's context and the chat action listener that the
 * adapter hands in; each row looks up its views in initView.
 */
public abstract class BaseHolder extends BaseViewHolder {
    protected Context mContext;
    protected ChatActionListener mChatCallBack;

    public BaseHolder(View itemView, ChatActionListener listener) {
        super(itemView);
        mContext = itemView.getContext();
        mChatCallBack = listener;
    }

    public abstract void initView();
}
