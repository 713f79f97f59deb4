/*
 * Binds pop-up text chat messages (UIMessageText) to ChatTextHolder rows. Each holder is inflated
 * from the pop text layout and receives both this adapter and the MessageListener given to the
 * constructor.
 */
package com.eltalix.yanxishe.modules.p2plive.live.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.modules.p2plive.historymessage.MessageAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageText;
import com.eltalix.yanxishe.modules.p2plive.live.viewholder.ChatTextHolder;
import com.eltalix.yanxishe.ugclive.R;

import java.util.List;

public class PopTextMessageAdapter extends BaseQuickAdapter<UIMessageText, ChatTextHolder> {

    private MessageAdapter.MessageListener listener;

    public PopTextMessageAdapter(List<UIMessageText> data, MessageAdapter.MessageListener listener) {
        super(data);
        // Stored only so that every holder can receive it when it is created.
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull ChatTextHolder helper, UIMessageText item) {
        // All binding is left to the holder.
        helper.setData(item);
    }

    @Override
    public ChatTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation is overridden so the holder can receive the adapter and the listener. The row
        // is inflated without attaching to parent, because the RecyclerView adds it itself.
        ChatTextHolder holder = new ChatTextHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.p2plive_list_item_pop_text, parent, false), this, listener);
        return holder;
    }


}
