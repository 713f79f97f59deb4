/*
 * Single-method listener that receives the CoinGood picked by a click.
 */
package com.eltalix.yanxishe.modules.coin.callback;

import com.eltalix.yanxishe.modules.coin.bean.CoinGood;

public interface CoinGoodCallBack {
    void onGoodOnClicked(CoinGood coinGood);
}
