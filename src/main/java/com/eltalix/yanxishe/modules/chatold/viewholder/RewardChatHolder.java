/*
 * Binds a reward or auction prompt row: it shows the chat's reward wording and picks the action
 * label from the chat type. A tap on the row records a click event and calls the inherited
 * callback's onRewardClick, which receives no chat.
 */
package com.eltalix.yanxishe.modules.chatold.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.view.DataBinder;

public class RewardChatHolder extends BaseHolder implements DataBinder<Chat> {

    private CallBackListener mListener;
    private RelativeLayout mLayout;

    public RewardChatHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        mListener = new CallBackListener();
    }

    @Override
    public void initView() {
        mLayout = getView(R.id.layout_item_chat_reward);
    }

    @Override
    public void setData(Chat chat) {

        initView();

        setText(R.id.text_item_chat_reward_name, chat.getReward_words());

        // Types 24 and 25 get the reward label and type 32 gets the auction label; any other type
        // leaves the label as it was.
        if (chat.getType() == 24 || chat.getType() == 25) {
            setText(R.id.text_item_chat_reward_click, mContext.getResources().getString(R.string.reward_to));
        } else if (chat.getType() == 32) {
            setText(R.id.text_item_chat_reward_click, mContext.getResources().getString(R.string.auction_to));
        }
        mLayout.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Without a callback the tap is ignored and nothing is tracked.
            if (mChatCallBack != null) {
                EventTracker.trackRewardClick();

                mChatCallBack.onRewardClick();
            }
        }
    }
}
