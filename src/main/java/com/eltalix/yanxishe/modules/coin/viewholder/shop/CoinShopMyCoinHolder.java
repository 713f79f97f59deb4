/*
 * Binds the row showing the user's coin balance. It sets the card name and, when balance data is
 * present, shows the balance in a font loaded from the app's assets. A tap anywhere on the row
 * layout calls the listener's onStart.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.shop;

import app.coin.CoinListener;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.coin.bean.CoinShopCard;
import com.eltalix.yanxishe.person.R;

import callback.DataCallback;

public class CoinShopMyCoinHolder extends BaseCoinShopHolder implements DataCallback<CoinShopCard> {

    private LinearLayout mLayout;

    private TextView textCoin;

    private CallBackListener mListener;

    public CoinShopMyCoinHolder(View itemView, CoinListener callback) {
        super(itemView, callback);
        mListener = new CallBackListener();
    }

    @Override
    public void setData(CoinShopCard data) {
        initView();
        mLayout.setOnClickListener(mListener);
        setText(R.id.text_item_coin_shop_value_title, data.getCard_name());
        // Without balance data the value text is not touched, so a recycled row can still show an
        // earlier number.
        if (data.getUser_yanzhi() != null) {
            // The typeface is created from assets on every bind that has balance data.
            // createFromAsset throws if the font file cannot be found.
            Typeface fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
            textCoin.setTypeface(fontFace);
            textCoin.setText(String.valueOf(data.getUser_yanzhi().getYanzhi()));
        }
    }

    public void initView() {
        mLayout = getView(R.id.layout_item_coin_shop);
        textCoin = getView(R.id.text_item_coin_shop_value);

    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Copies the callback into a local so the null check and the call use the same
            // reference. With no callback the tap does nothing.
            CoinListener coinShopCallBack = mCoinShopCallBack;
            if (coinShopCallBack != null) {
                coinShopCallBack.onStart();
            }
        }
    }
}
