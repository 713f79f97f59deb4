/*
 * ChatTextHolder with reference content disabled; all other binding is inherited.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.modules.p2plive.historymessage.MessageAdapter;

public class ChatPraiseMsgHolder extends ChatTextHolder {

    public ChatPraiseMsgHolder(View view, BaseQuickAdapter adapter, MessageAdapter.MessageListener onMsgListener) {
        super(view, adapter, onMsgListener);
    }
    @Override
    protected void setReferenceContent(int size){

    }
}
