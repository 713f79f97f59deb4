/*
 * Binds a plain chat row whose look depends on the chat type. Type 1 is a user message rendered by
 * ChatTextHelper and aligned to the start. Type 21 is a centred welcome line in the theme colour.
 * Long presses on the text are forwarded only for type 1.
 */
package com.eltalix.yanxishe.modules.chatold.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.modules.chatold.helper.ChatTextHelper;
import com.eltalix.yanxishe.view.DataBinder;

/**
 * 聊天项
 */
public class NormalChatHolder extends BaseHolder implements DataBinder<Chat> {

    private LongClickListener mListener;
    private TextView mText;
    private Chat mChat;

    public NormalChatHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        mListener = new LongClickListener();
    }

    @Override
    public void initView() {
        mText = getView(R.id.text_item_video_chat_content);
    }

    @Override
    public void setData(Chat chat) {
        mChat = chat;
        initView();
        // Types other than 1 and 21 set nothing here, so the text view keeps the gravity, colour
        // and text it had from the chat it showed before.
        if (chat.getType() == 1) {
            mText.setGravity(Gravity.START);
            ChatTextHelper.bindChatText(mContext, mText, mChat);
        } else if (chat.getType() == 21) {
            mText.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            mText.setGravity(Gravity.CENTER);
            mText.setText(chat.getWelcome_txt());
        }

        mText.setOnLongClickListener(mListener);
    }

    private class LongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {

            // Only type 1 messages reach onChatLongClick; welcome lines and unbound holders fall
            // through, and the press is left unconsumed.
            if (mChatCallBack != null && mChat != null && mChat.getType() == 1) {
                if (mChatCallBack != null) {
                    mChatCallBack.onChatLongClick(mText, mChat);
                }
            }
            return false;
        }
    }
}
