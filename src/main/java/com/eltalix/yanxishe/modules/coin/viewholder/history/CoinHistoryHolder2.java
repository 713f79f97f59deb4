/*
 * Package-private list row holder that keeps the row view's Context and a CoinHistoryListener
 * callback; it binds no data and registers no click handling itself.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.history;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import app.coin.CoinHistoryListener;

class CoinHistoryHolder2 extends BaseViewHolder {
    CoinHistoryListener mCoinHistoryCallBack;

    Context mContext;

    CoinHistoryHolder2(View itemView, CoinHistoryListener callback) {
        super(itemView);
        mContext = itemView.getContext();

        this.mCoinHistoryCallBack = callback;
    }
}
