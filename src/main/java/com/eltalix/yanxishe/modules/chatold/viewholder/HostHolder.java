/*
 * Binds a host message row. It shows the admin name in brackets or a default host label, and
 * renders the body through ChatTextHelper. Long presses on the row layout go to the inherited
 * callback together with the content text view.
 */
package com.eltalix.yanxishe.modules.chatold.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.modules.chatold.helper.ChatTextHelper;
import com.eltalix.yanxishe.view.DataBinder;

public class HostHolder extends BaseHolder implements DataBinder<Chat> {


    private LongClickListener mListener;
    private LinearLayout mLayout;
    private TextView mText;

    public HostHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);
        mListener = new LongClickListener();
    }

    @Override
    public void initView() {
        mLayout = getView(R.id.layout_item_host);
        mText = getView(R.id.text_item_host_content);
    }

    @Override
    public void setData(Chat chat) {
        initView();
        // The chat is stored as the layout's tag, so the single long-click listener made in the
        // constructor reads whichever chat is bound now.
        mLayout.setTag(chat);
        mLayout.setOnLongClickListener(mListener);

        if (!TextUtils.isEmpty(chat.getAdmin_name())) {
            setText(R.id.text_item_host_name, "【" + chat.getAdmin_name() + "】");
        } else {
            setText(R.id.text_item_host_name, itemView.getContext().getResources().getString(R.string.host2));
        }

        ChatTextHelper.bindHostChatText(mContext, mText, chat);
    }

    private class LongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            Chat chat = (Chat) view.getTag();
            if (mChatCallBack != null && chat != null) {
                mChatCallBack.onChatLongClick(mText, chat);
            }
            // Returning false marks the long press as not consumed by this listener.
            return false;
        }
    }
}
