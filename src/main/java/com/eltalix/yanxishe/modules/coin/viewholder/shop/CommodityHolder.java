/*
 * Binds one shop commodity row from a CoinShopCommodity wrapper. The inner CoinCommodity supplies
 * the image, title, price, optional old price and stock text, while the wrapper decides whether
 * the bottom divider shows. Rows whose commodity has status 1 get the commodity as the layout tag
 * plus a shared click listener. That listener reads the tag back and hands the commodity to
 * onCommoditySelected.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.shop;

import app.coin.CoinListener;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.coin.bean.CoinCommodity;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopCommodity;
import com.eltalix.yanxishe.person.R;

import callback.DataCallback;

import app.permission.ImageLoader2;

public class CommodityHolder extends BaseCoinShopHolder implements DataCallback<CoinShopCommodity> {

    private LinearLayout mLayout;


    private ImageView mImageView;

    private TextView textDiscount;

    private TextView textPriceOld;

    private TextView textDesc;

    private ImageView imageDivider;

    private View mView;

    private CallBackListener mListener;

    public CommodityHolder(View itemView, CoinListener callback) {
        super(itemView, callback);
        mListener = new CallBackListener();
    }

    @Override
    public void setData(CoinShopCommodity data) {
        initView();
        CoinCommodity result = data.getCoinCommodity();
        // When the wrapper holds no commodity nothing is rebound. A recycled row then keeps the
        // previous item's content, tag and click handler.
        if (result != null) {
            ImageLoader2.displayImage(mContext, result.getUrl(), mImageView);
            setText(R.id.text_item_coin_shop_commodity_title, result.getName());
            setText(R.id.text_item_coin_shop_commodity_price, result.getAmount());
            // An old price makes both the struck-through old price and the discount badge visible.
            // Without it both become INVISIBLE rather than GONE, so they still keep their layout
            // space.
            if (!TextUtils.isEmpty(result.getAmount_old())) {
                textPriceOld.setVisibility(View.VISIBLE);
                textPriceOld.setText(result.getAmount_old());
                // OR-ing keeps the paint's other flags. The strike-through flag is never cleared,
                // and this text is only ever shown on this branch, where the flag is set.
                textPriceOld.getPaint().setFlags(textPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textDiscount.setVisibility(View.VISIBLE);
            } else {
                textPriceOld.setVisibility(View.INVISIBLE);
                textDiscount.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(result.getNum_desc())) {
                textDesc.setVisibility(View.VISIBLE);
                textDesc.setText(result.getNum_desc());
            } else {
                textDesc.setVisibility(View.INVISIBLE);
            }
            // The divider image and the extra view are toggled together, and GONE removes their
            // space when no bottom is wanted.
            if (data.isShowBottom()) {
                imageDivider.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
            } else {
                imageDivider.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
            }

            // only status 1 makes the item clickable
            if (result.getStatus() == 1) {
                mLayout.setTag(result);
                mLayout.setOnClickListener(mListener);
            } else {
                // Clearing both the tag and the listener stops a recycled row from still sending
                // the previous commodity.
                mLayout.setTag(null);
                mLayout.setOnClickListener(null);
            }


        }
    }

    public void initView() {
        mLayout = getView(R.id.layout_item_coin_shop_commodity);
        mImageView = getView(R.id.image_item_coin_shop_commodity);
        textDiscount = getView(R.id.text_item_coin_shop_commodity_discount);
        textPriceOld = getView(R.id.text_item_coin_shop_commodity_price_old);
        textDesc = getView(R.id.text_item_coin_shop_commodity_desc);
        imageDivider = getView(R.id.image_item_coin_shop_commodity_divider);
        mView = getView(R.id.view_item_coin_shop_commodity);
    }


    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the row layout is handled. A null tag yields no callback.
            if (v.getId() == R.id.layout_item_coin_shop_commodity) {
                CoinCommodity commodity = (CoinCommodity) v.getTag();
                if (commodity != null) {
                    CoinListener coinShopCallBack = mCoinShopCallBack;
                    if (coinShopCallBack != null) {
                        coinShopCallBack.onCommoditySelected(commodity);
                    }
                }
            }
        }
    }

}
