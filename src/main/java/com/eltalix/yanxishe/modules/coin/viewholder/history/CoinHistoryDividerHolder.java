/*
 * Divider row holder that adds nothing to its base class; it only forwards the item view and the
 * listener.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.history;

import android.view.View;

import app.coin.CoinHistoryListener;

public class CoinHistoryDividerHolder extends CoinHistoryHolder2 {

    public CoinHistoryDividerHolder(View itemView, CoinHistoryListener listener) {
        super(itemView, listener);
    }

}
