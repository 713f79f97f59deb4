/*
 * Base for the coin shop row holders. It stores the shared CoinListener and the item view's
 * Context so subclasses can fire shop callbacks and load assets or images.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.shop;

import app.coin.CoinListener;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseCoinShopHolder extends BaseViewHolder {
    CoinListener mCoinShopCallBack;
    protected Context mContext;

    BaseCoinShopHolder(View itemView, CoinListener callback) {
        super(itemView);
        this.mCoinShopCallBack = callback;
        mContext = itemView.getContext();
    }
}
