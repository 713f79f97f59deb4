/*
 * Extends the ordinary chat row with a reply text below the message. The reply text is shown only
 * when the item's Chat has non-empty reply content, and hidden in every other case.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;
import com.eltalix.yanxishe.modules.chat.entity.UserChatItem;

/**
 * 带回复内容的弹幕，需要有用户信息，弹幕信息，回复信息
 * 就在最下面加上一个回复框
 */

public class NormalChatHolderWithReplay extends NormalChatHolder {


    TextView mTvReplayView;

    public NormalChatHolderWithReplay(View itemView, ChatCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {
        // Keeps the parent's user chat view lookup and adds the reply text view.
        super.initView();
        mTvReplayView = (TextView) getView(R.id.tv_replay_content);
    }

    @Override
    public void setData(UserChatItem data) {
        // The parent's setData calls initView, which dispatches to the override above, so
        // mTvReplayView is set before the visibility logic below.
        super.setData(data);

        if (data != null && data.getChat() != null) {
            if (!TextUtils.isEmpty(data.getChat().getReply_content())) {
                mTvReplayView.setVisibility(View.VISIBLE);
                mTvReplayView.setText(data.getChat().getReply_content());
            } else {
                mTvReplayView.setVisibility(View.GONE);
            }
        } else {
            mTvReplayView.setVisibility(View.GONE);
        }
    }
}
