/*
 * Common base for the ticket history rows: it keeps the row's Context, taken from the item view,
 * and the shared history callback that subclasses use for colors and clicks.
 */
package com.eltalix.yanxishe.modules.history.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.history.callback.HistoryCallBack;

public class BaseTicketHolder extends BaseViewHolder {

    Context mContext;
    HistoryCallBack mHistoryCallBack;

    public BaseTicketHolder(View view, HistoryCallBack historyCallBack) {
        super(view);
        this.mContext = itemView.getContext();
        this.mHistoryCallBack = historyCallBack;
    }
}
