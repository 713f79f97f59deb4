/*
 * Holder for a spacer row in the coin shop list; it adds no binding or click handling to the base
 * holder.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.shop;

import app.coin.CoinListener;

import android.view.View;

public class DividerHolder extends BaseCoinShopHolder {
    public DividerHolder(View itemView, CoinListener callback) {
        super(itemView, callback);
    }
}
