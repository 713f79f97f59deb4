/*
 * Binds a plain title row by writing the given string into the title text view through the base
 * holder's setText; it has no click handling.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.shop;

import app.coin.CoinListener;

import android.view.View;

import com.eltalix.yanxishe.person.R;

import callback.DataCallback;

public class TitleHolder extends BaseCoinShopHolder implements DataCallback<String> {
    public TitleHolder(View itemView, CoinListener callback) {
        super(itemView, callback);
    }

    @Override
    public void setData(String s) {
        setText(R.id.text_item_coin_shop_title, s);
    }

    /**
     * Does nothing, because setData looks the view up by id through setText and so needs no cached
     * view fields.
     */
    public void initView() {

    }
}
