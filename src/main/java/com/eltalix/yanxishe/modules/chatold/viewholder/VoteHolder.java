/*
 * Binds a vote row from the chat's vote card: it shows the teacher name with the vote sequence,
 * the question stem and the participant count. A tap on the row passes the bound chat to the
 * inherited callback.
 */
package com.eltalix.yanxishe.modules.chatold.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.view.DataBinder;

public class VoteHolder extends BaseHolder implements DataBinder<Chat> {

    private Chat mChat;
    private CallBackListener mListener;
    private LinearLayout mLayout;
    private TextView textName, textContent, textCount;

    public VoteHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        mListener = new CallBackListener();
    }

    @Override
    public void initView() {
        mLayout = getView(R.id.layout_vote);
        textName = getView(R.id.text_vote);
        textContent = getView(R.id.text_vote_content);
        textCount = getView(R.id.text_vote_count);
    }

    @Override
    public void setData(Chat chat) {
        this.mChat = chat;

        initView();


        // Each line reads getVote_card() again, so any chat bound here must carry a vote card.
        textName.setText(String.format("【%s】%s", chat.getVote_card().getTeacher_name(), chat.getVote_card().getVote_seq()));
        textContent.setText(chat.getVote_card().getStem());
        // The count is the vote number followed by a fixed suffix, so 12 becomes "12人参与".
        textCount.setText(chat.getVote_card().getVote_num() + "人参与");

        mLayout.setOnClickListener(mListener);
    }


    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The listener reads mChat at tap time, so it reports the chat from the latest
            // setData.
            if (mChat != null && mChatCallBack != null) {
                mChatCallBack.onVoteClick(mChat);
            }
        }
    }
}
