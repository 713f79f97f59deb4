/*
 * Binds a title row of the coin shop history section. It shows the given string and makes the
 * whole title layout call the listener's onEnd when tapped. The click listener is created once per
 * holder and attached again on every bind.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.shop;

import app.coin.CoinListener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.person.R;

import callback.DataCallback;

public class HistoryTitleHolder extends BaseCoinShopHolder implements DataCallback<String> {

    private LinearLayout mLayout;

    private TextView mTextView;

    private CallBackListener mListener;

    public HistoryTitleHolder(View itemView, CoinListener callback) {
        super(itemView, callback);
        mListener = new CallBackListener();
    }

    @Override
    public void setData(String s) {
        initView();
        mLayout.setOnClickListener(mListener);
        mTextView.setText(s);
    }

    public void initView() {
        mLayout = getView(R.id.layout_item_coin_shop_title);
        mTextView = getView(R.id.text_item_coin_shop_title);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Copies the callback into a local before the null check. With no callback the tap
            // does nothing.
            CoinListener coinShopCallBack = mCoinShopCallBack;
            if (coinShopCallBack != null) {
                coinShopCallBack.onEnd();
            }
        }
    }
}
