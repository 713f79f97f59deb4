/*
 * Shows a question row with the asker's name and content. It also has a reply-to text that sends
 * the bound chat to onChatSent when tapped.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;
import com.eltalix.yanxishe.modules.chat.entity.Chat;

public class QuestionChatHolder extends BaseChatViewHolder implements IBaseViewHolder<Chat> {
    private CallBackListener mListener = new CallBackListener();
    private TextView mTextView;
    private Chat mChat;
    public QuestionChatHolder(View itemView, ChatCallBack callBack) {
        super(itemView, callBack);
    }

    public void initView() {
        mTextView=(TextView) getView(R.id.text_item_chat_question_to);
    }

    @Override
    public void setData(Chat data) {
        // Stored so the shared listener sends the latest bound chat. A tap before any bind, or
        // with no callback, does nothing.
        this.mChat = data;
        initView();
        mTextView.setOnClickListener(mListener);
        setText(R.id.text_item_chat_question_name, data.getUser_name());
        setText(R.id.text_item_chat_question_content, data.getContent());
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (mChatCallBack != null && mChat!=null){
                mChatCallBack.onChatSent(mChat);
            }
        }
    }
}
