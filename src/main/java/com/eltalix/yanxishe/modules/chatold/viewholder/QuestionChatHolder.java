/*
 * Binds a question row showing the asker's user name and the question content. Tapping the
 * question-to text records a click event and passes the bound chat to the inherited callback.
 */
package com.eltalix.yanxishe.modules.chatold.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.view.DataBinder;

public class QuestionChatHolder extends BaseHolder implements DataBinder<Chat> {

    /**
     * Set on each setData and read at tap time by the one listener instance made in the
     * constructor.
     */
    private Chat mChat;
    private CallBackListener mListener;
    private TextView mTextView;

    public QuestionChatHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        mListener = new CallBackListener();
    }

    @Override
    public void initView() {
        mTextView = getView(R.id.text_item_chat_question_to);
    }

    @Override
    public void setData(Chat chat) {
        this.mChat = chat;

        initView();

        mTextView.setOnClickListener(mListener);

        setText(R.id.text_item_chat_question_name, chat.getUser_name());
        setText(R.id.text_item_chat_question_content, chat.getContent());
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Both checks come before tracking, so a tap with no callback or no bound chat records
            // nothing.
            if (mChatCallBack != null && mChat != null) {

                EventTracker.trackQuestionClick();

                mChatCallBack.onQuestionClick(mChat);
            }
        }
    }
}
