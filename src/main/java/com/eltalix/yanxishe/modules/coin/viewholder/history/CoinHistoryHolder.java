/*
 * Binds one CoinHistory record into a history row and passes taps on to the callback held by the
 * base holder. setData first resolves the child views and fills image, title, description, status
 * and pay text. It then uses the status and the button data to decide whether the row and its
 * action button take taps. Both views share one listener, which reads the bound record back from
 * the view tag, so a click is forwarded only when a tag was set.
 */
package com.eltalix.yanxishe.modules.coin.viewholder.history;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.coin.CoinHistoryListener;
import app.permission.ImageLoader2;
import app.common.ResourceUtils;
import callback.DataCallback;

import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;
import com.eltalix.yanxishe.person.R;

public class CoinHistoryHolder extends CoinHistoryHolder2 implements DataCallback<CoinHistory> {
    private TextView textDesc, textStatus, textClick;
    private ImageView mImageView, imageCover;
    private LinearLayout mLayout;
    /**
     * A single listener instance serves both the row and the action button and tells them apart by
     * view id.
     */
    private CallBackListener mListener = new CallBackListener();

    public CoinHistoryHolder(View itemView, CoinHistoryListener listener) {
        super(itemView, listener);
    }

    public void initView() {
        mLayout = getView(R.id.layout_item_coin_history);
        mImageView = getView(R.id.image_item_coin_history);
        textDesc = getView(R.id.text_item_coin_history_desc);
        textStatus = getView(R.id.text_item_coin_history_status);
        imageCover = getView(R.id.image_item_coin_history_cover);
        textClick = getView(R.id.text_item_coin_history_click);
    }

    @Override
    public void setData(CoinHistory coinHistory) {
        // Resolves the child views on every bind, so the fields are set before anything below uses
        // them.
        initView();
        ImageLoader2.displayImage(mContext, coinHistory.getUrl(), mImageView);
        setText(R.id.text_item_coin_history_title, coinHistory.getName());
        if (!TextUtils.isEmpty(coinHistory.getGoods_desc())) {
            textDesc.setVisibility(View.VISIBLE);
            textDesc.setText(coinHistory.getGoods_desc());
        } else {
            // INVISIBLE rather than GONE keeps the description's space, so rows line up whether or
            // not it is present.
            textDesc.setVisibility(View.INVISIBLE);
        }
        if (coinHistory.getStatus() == 2) {
            textStatus.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
        } else if (coinHistory.getStatus() == 3 || coinHistory.getStatus() == 4) {
            textStatus.setTextColor(ResourceUtils.getColor(R.color.c00_red));
        } else {
            textStatus.setTextColor(ResourceUtils.getColor(R.color.grey02));
        }
        textStatus.setText(coinHistory.getStatus_desc());
        setText(R.id.text_item_coin_history_pay, coinHistory.getPay_desc());

        // Status 4 shows the cover and clears the row's tag and listener, so the row ignores taps.
        // Any other status sets both again, which also undoes a clear left by an earlier bind of
        // this view.
        if (coinHistory.getStatus() == 4) {
            imageCover.setVisibility(View.VISIBLE);
            mLayout.setTag(null);
            mLayout.setOnClickListener(null);
        } else {
            imageCover.setVisibility(View.GONE);
            mLayout.setTag(coinHistory);
            mLayout.setOnClickListener(mListener);
        }
        // The button shows only when button data exists and has a non-empty title. Otherwise its
        // tag and listener are cleared too, so a hidden button cannot forward a record left from
        // an earlier bind.
        if (coinHistory.getButton_data() == null || TextUtils.isEmpty(coinHistory.getButton_data().getTitle())) {
            textClick.setVisibility(View.INVISIBLE);
            textClick.setTag(null);
            textClick.setOnClickListener(null);
        } else {
            textClick.setVisibility(View.VISIBLE);
            textClick.setText(coinHistory.getButton_data().getTitle());
            textClick.setTag(coinHistory);
            textClick.setOnClickListener(mListener);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.layout_item_coin_history) {
                CoinHistory coinHistory = (CoinHistory) view.getTag();
                // Forwards only when the tag holds a record and the base holder's callback is
                // non-null; the button branch below follows the same rule.
                if (coinHistory != null && mCoinHistoryCallBack != null) {
                    mCoinHistoryCallBack.onHistoryClick(coinHistory);
                }

            } else if (id == R.id.text_item_coin_history_click) {
                CoinHistory coinHistory = (CoinHistory) view.getTag();
                if (coinHistory != null && mCoinHistoryCallBack != null) {
                    // A tap on the action button is reported through onHistoryLongClick, not
                    // onHistoryClick.
                    mCoinHistoryCallBack.onHistoryLongClick(coinHistory);
                }
            }
        }
    }
}
