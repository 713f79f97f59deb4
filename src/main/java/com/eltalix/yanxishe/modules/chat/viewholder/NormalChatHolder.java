/*
 * Binds an ordinary user chat message. setData keeps the UserChatItem, looks up the UserChatView
 * and hands it the item along with this holder's listener. The view reports label and name taps
 * back to the holder. A label tap passes the item's Chat to onChatRemoved. A name tap either
 * routes to the chat's more page or opens the sender's info dialog.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.UserChatItem;
import com.eltalix.yanxishe.modules.chat.widget.UserChatView;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;

/**
 * @Description:普通互动消息
 */

public class NormalChatHolder extends BaseChatViewHolder implements IBaseViewHolder<UserChatItem> {
    private UserChatView mUserChatView;
    private UserChatItem mUserChatItem;
    private NormalChatUserListener mListener = new NormalChatUserListener();

    public NormalChatHolder(View itemView, ChatCallBack callBack) {
        super(itemView, callBack);
    }

    public void initView() {
        mUserChatView=(UserChatView) getView(R.id.ucv_item_video_chat);
    }

    @Override
    public void setData(UserChatItem data) {
        this.mUserChatItem = data;
        initView();
        mUserChatView.setUserChatListener(mListener);
        mUserChatView.setData(mUserChatItem);
    }

    private class NormalChatUserListener implements UserChatView.UserChatListener{

        @Override
        public void onLabelClick() {
            if (mChatCallBack != null && mUserChatItem != null && mUserChatItem.getChat() != null){
                mChatCallBack.onChatRemoved(mUserChatItem.getChat());
            }
        }

        @Override
        public void onNameClick() {
            if (mUserChatItem != null) {
                Chat chat = mUserChatItem.getChat();
                if (chat != null) {
                    // The full-content page opens only when the item is marked as over its max
                    // lines and the more page URL is non-empty. Otherwise the sender's dialog is
                    // shown.
                    if (mUserChatItem.isOverMaxLine()
                            && chat.getContent_more() != null
                            && !TextUtils.isEmpty(chat.getContent_more().getPage_url())) {
                        Uri uri = Uri.parse(chat.getContent_more().getPage_url());
                        ARouter.getInstance().build(uri).navigation(mContext);
                    } else {
                        // The context is cast to AbsBaseActivity to reach its fragment manager, so
                        // this holder must live inside such an activity.
                        UserMinInfoHomeDialog.showDialog(((AbsBaseActivity) mContext).getSupportFragmentManager(), chat.getUser_id());
                    }
                }
            }
        }
    }
}
