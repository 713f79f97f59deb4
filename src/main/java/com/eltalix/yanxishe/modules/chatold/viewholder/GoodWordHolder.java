/*
 * Binds a chat's highlighted-quote text into a row and forwards taps on its share label. A tap
 * records a share event, then hands the bound chat to the inherited callback.
 */
package com.eltalix.yanxishe.modules.chatold.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.view.DataBinder;

/**
 * 金句
 */
public class GoodWordHolder extends BaseHolder implements DataBinder<Chat> {


    private CallBackListener mListener;
    private TextView textShare;
    /**
     * Holds the last chat passed to setData; the shared click listener reads it, so a tap reports
     * the most recently bound chat.
     */
    private Chat mChat;

    public GoodWordHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        mListener = new CallBackListener();
    }

    @Override
    public void initView() {
        textShare = getView(R.id.text_item_good_word_share);
    }

    @Override
    public void setData(Chat chat) {
        this.mChat = chat;

        initView();
        setText(R.id.text_item_good_word, chat.getGoods_words());
        textShare.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // This runs before the null checks, so the share event is counted even when no
            // callback is set or nothing is bound.
            EventTracker.trackShare();

            if (mChatCallBack != null && mChat != null) {
                mChatCallBack.onGoodWordClick(mChat);
            }
        }
    }
}
