/*
 * Shows a reward row with the chat's reward words and a fixed reward-to label from resources.
 * Tapping the whole reward layout calls onChatsCleared without passing any chat.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;
import com.eltalix.yanxishe.modules.chat.entity.Chat;

public class RewardChatHolder extends BaseChatViewHolder implements IBaseViewHolder<Chat> {
    private RelativeLayout mLayout;
    private CallBackListener mListener = new CallBackListener();

    public RewardChatHolder(View itemView, ChatCallBack callBack) {
        super(itemView, callBack);

    }

    public void initView() {
        mLayout=(RelativeLayout) getView(R.id.layout_item_chat_reward);

    }

    @Override
    public void setData(Chat data) {
       initView();
        setText(R.id.text_item_chat_reward_name, data.getReward_words());
        setText(R.id.text_item_chat_reward_click, mContext.getResources().getString(R.string.reward_to));
        // The listener keeps no chat state, so rebinding only reattaches the same instance.
        mLayout.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Without a callback the tap is ignored.
            if (mChatCallBack != null){
                mChatCallBack.onChatsCleared();
            }
        }
    }
}
