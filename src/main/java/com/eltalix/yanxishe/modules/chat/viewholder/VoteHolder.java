/*
 * Binds a chat vote card to a list row, showing the question stem and the participant count. A
 * click passes the bound chat to the chat callback and records an element-click analytics event.
 * setData must run before any click, because it looks up the views and stores the chat that the
 * listener reads.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import analytics.ElementTrack;
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;
import com.eltalix.yanxishe.modules.chat.entity.Chat;

public class VoteHolder extends BaseChatViewHolder implements IBaseViewHolder<Chat> {

    private View mLayout;
    private TextView textContent;
    private TextView textCount;
    private TextView textShare;

    private Chat mChat;

    /**
     * One listener is reused across rebinds; it reads mChat when clicked, so it always acts on the
     * chat bound most recently.
     */
    private CallBackListener mListener = new CallBackListener();

    public VoteHolder(View itemView, ChatCallBack callBack) {
        super(itemView, callBack);
    }

    /**
     * Runs again on every bind; setData calls it before touching any view field, so those fields
     * are set by the time text is assigned.
     */
    public void initView() {
        mLayout = getView(R.id.layout_vote);
        textContent = (TextView) getView(R.id.text_vote_content);
        textShare = (TextView) getView(R.id.tv_share);
        textCount = (TextView) getView(R.id.text_vote_count);
    }

    @Override
    public void setData(Chat chat) {
        mChat = chat;
        initView();

        textContent.setText(chat.getVote_card().getStem());

        // Builds the count label, e.g. a vote_num of 12 gives "12人参与" (12 participants).
        StringBuilder sb = new StringBuilder();
        sb.append(chat.getVote_card().getVote_num())
                .append("人参与");
        textCount.setText(sb.toString());

        mLayout.setOnClickListener(mListener);

    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mChat != null && mChatCallBack != null) {
                mChatCallBack.onChatUpdated(mChat);
            }

            EventProperties baseEvent = getBaseEvent();
            baseEvent.put("content_no", String.valueOf(mChat.getType()));
            // The element name is whatever textShare currently shows; setData never changes that
            // text, so it comes from the layout.
            baseEvent.put("element_name", textShare.getText().toString());
            ElementTrack.trackElementClick(baseEvent);
        }
    }
}
