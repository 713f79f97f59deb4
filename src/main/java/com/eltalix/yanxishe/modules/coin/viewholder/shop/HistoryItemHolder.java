/*
 * Binds one exchange history row in the coin shop from a CoinShopHistory wrapper. The inner
 * CoinHistory drives the image, title, description, status text and colour, a cover image and an
 * optional action button; the wrapper only controls the bottom divider. The row layout and the
 * action text share one click listener, each tagged with the history record. The listener tells
 * them apart by view id, calling onHistoryRemoved for the layout and onHistoryAdded for the
 * button.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.shop;

import app.coin.CoinListener;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;
import com.eltalix.yanxishe.modules.coin.bean.CoinShopHistory;
import com.eltalix.yanxishe.person.R;

import callback.DataCallback;

import app.permission.ImageLoader2;
import app.common.ResourceUtils;

public class HistoryItemHolder extends BaseCoinShopHolder implements DataCallback<CoinShopHistory> {

    private LinearLayout mLayout;

    private ImageView mImageView;

    private TextView textStatus;

    private TextView textDesc;

    private ImageView imageDivider;

    private TextView textClick;

    private ImageView imageCover;

    private View mView;

    private CallBackListener mListener;

    public HistoryItemHolder(View itemView, CoinListener callback) {
        super(itemView, callback);
        mListener = new CallBackListener();
    }

    @Override
    public void setData(CoinShopHistory data) {
        initView();
        CoinHistory result = data.getCoinHistory();
        // A null history record leaves every view unchanged, including tags and listeners from a
        // previous bind.
        if (result != null) {
            ImageLoader2.displayImage(mContext, result.getUrl(), mImageView);
            setText(R.id.text_item_coin_shop_history_title, result.getName());
            // An empty description hides the text with INVISIBLE, so its space is kept.
            if (!TextUtils.isEmpty(result.getGoods_desc())) {
                textDesc.setVisibility(View.VISIBLE);
                textDesc.setText(result.getGoods_desc());
            } else {
                textDesc.setVisibility(View.INVISIBLE);
            }
            // Status 2 gets the theme colour, 3 and 4 red, and any other value grey. The status
            // wording itself comes from the record as given.
            if (result.getStatus() == 2) {
                textStatus.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
            } else if (result.getStatus() == 3 || result.getStatus() == 4) {
                textStatus.setTextColor(ResourceUtils.getColor(R.color.c00_red));
            } else {
                textStatus.setTextColor(ResourceUtils.getColor(R.color.grey02));
            }

            textStatus.setText(result.getStatus_desc());
            // Status 4 shows the cover image and drops the row's tag and listener, so tapping the
            // row does nothing. Every other status makes the row clickable with the record as its
            // tag.
            if (result.getStatus() == 4) {
                imageCover.setVisibility(View.VISIBLE);
                mLayout.setTag(null);
                mLayout.setOnClickListener(null);
            } else {
                imageCover.setVisibility(View.GONE);
                mLayout.setTag(result);
                mLayout.setOnClickListener(mListener);
            }


            // The action text shows only when button data exists with a non-empty title. Its tag
            // and listener are set apart from the row's, so it stays clickable even for status 4.
            if (result.getButton_data() != null && !TextUtils.isEmpty(result.getButton_data().getTitle())) {
                textClick.setVisibility(View.VISIBLE);
                textClick.setText(result.getButton_data().getTitle());
                textClick.setTag(result);
                textClick.setOnClickListener(mListener);
            } else {
                textClick.setVisibility(View.INVISIBLE);
                textClick.setTag(null);
                textClick.setOnClickListener(null);
            }
            // The divider image and the extra view are hidden together with GONE when the wrapper
            // asks for no bottom.
            if (data.isShowBottom()) {
                imageDivider.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
            } else {
                imageDivider.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
            }

        }
    }

    public void initView() {
        mLayout = getView(R.id.layout_item_coin_shop_history);
        mImageView = getView(R.id.image_item_coin_shop_history);
        textStatus = getView(R.id.text_item_coin_shop_history_status);
        textDesc = getView(R.id.text_item_coin_shop_history_desc);
        imageDivider = getView(R.id.image_item_coin_shop_history_divider);
        textClick = getView(R.id.text_item_coin_shop_history_click);
        imageCover = getView(R.id.image_item_coin_shop_cover);
        mView = getView(R.id.view_item_coin_shop_history);

    }


    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each branch reads the same CoinHistory from the tag. A null tag, or a null callback,
            // means nothing is sent.
            if (id == R.id.layout_item_coin_shop_history) {
                CoinHistory history = (CoinHistory) v.getTag();
                if (history != null) {
                    CoinListener coinShopCallBack = mCoinShopCallBack;
                    if (coinShopCallBack != null) {
                        coinShopCallBack.onHistoryRemoved(history);
                    }
                }
            } else if (id == R.id.text_item_coin_shop_history_click) {
                CoinHistory history = (CoinHistory) v.getTag();
                if (history != null) {
                    CoinListener coinShopCallBack = mCoinShopCallBack;
                    if (coinShopCallBack != null) {
                        coinShopCallBack.onHistoryAdded(history);
                    }
                }
            }
        }
    }

}
