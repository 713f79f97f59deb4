/*
 * Renders a good-words chat row with a share link. setData stores the chat, looks up the share
 * view, fills the text and attaches one shared click listener. A tap forwards the stored chat to
 * onChatClicked when a callback exists, then records an element-click analytics event with the
 * chat type and the share label's current text.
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

public class GoodWordHolder extends BaseChatViewHolder implements IBaseViewHolder<Chat> {
    private CallBackListener mListener = new GoodWordHolder.CallBackListener();
    private TextView textShare;
    private Chat mChat;

    public GoodWordHolder(View itemView, ChatCallBack callBack) {
        super(itemView, callBack);
    }

    public void initView() {
         textShare=(TextView) getView(R.id.text_item_good_word_share);
    }

    @Override
    public void setData(Chat data) {
        this.mChat = data;
        initView();
        setText(R.id.text_item_good_word, data.getGoods_words());
        // The same listener instance is reattached on every bind. It reads mChat at click time, so
        // a recycled holder reports the chat it holds now.
        textShare.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (mChatCallBack != null && mChat!=null){
                mChatCallBack.onChatClicked(mChat);
            }
            EventProperties eventProperties = getBaseEvent();
            eventProperties.put("content_no", String.valueOf(mChat.getType()));
            eventProperties.put("element_name", textShare.getText().toString());
            ElementTrack.trackElementClick(eventProperties);
        }
    }
}
