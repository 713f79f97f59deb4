/*
 * Lists items in the coin shop using one row layout. Each row's height is set to 0.46875 of the
 * screen width. Each CoinGood is either goods_type 0, read from its join_goods object, or
 * goods_type 1, a course read from course_meta, and binding takes image, purchase stat and price
 * from whichever applies. Row taps go through one shared listener that looks up the item by the
 * position stored in the tag and hands both the item and the position to OnGoodDetail.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.coin.bean.CoinGood;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;

import java.util.List;

public class CoinShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CoinGood> list;
    private CallBackListener mListener;

    /**
     * Receives both the tapped item and its position, so the receiver does not need to index the
     * list itself.
     */
    public interface OnGoodDetail {
        void onGoodDetail(CoinGood mCoinGood, int position);
    }

    /**
     * May be null, in which case taps do nothing.
     */
    private OnGoodDetail mOnGoodDetail;

    public void setOnGoodDetail(OnGoodDetail onGoodDetail) {
        mOnGoodDetail = onGoodDetail;
    }

    public CoinShopAdapter(Context context, List<CoinGood> mList) {
        mContext = context;
        list = mList;
        // Created once and shared by all rows; rows are told apart only by their position tag.
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_coin_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
        CoinGood mCoinGood = list.get(position);
        // New params are built on every bind. Example: a 1080-pixel-wide screen gives 1080 ×
        // 0.46875 = 506.25, which the int cast truncates to 506 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenW() * 0.46875));
        mHolder.layoutMain.setLayoutParams(params);
        mHolder.layoutMain.setTag(position);
        mHolder.layoutMain.setOnClickListener(mListener);
        // Any other goods_type leaves the image, label and texts as a reused holder last had them.
        if (mCoinGood.getGoods_type() == 0) {
            // Black is passed as the placeholder shown until the goods image loads.
            ImageLoaderUtils.loadImage(mContext, mCoinGood.getJoin_goods().getGoods_image(), mHolder.mImageView, R.color.black);
            mHolder.textLabel.setVisibility(View.GONE);
            mHolder.textNumber.setText(mCoinGood.getJoin_goods().getBuy_stat());
            mHolder.textPrice.setText(mCoinGood.getJoin_goods().getYanzhi_price());
        } else if (mCoinGood.getGoods_type() == 1) {
            ImageLoaderUtils.loadImage(mContext, mCoinGood.getCourse_meta().getYzmall_image(), mHolder.mImageView, R.color.black);
            // is_buy 1 shows the label and 0 hides it; other values keep the previous visibility.
            if (mCoinGood.getCourse_meta().getIs_buy() == 1) {
                mHolder.textLabel.setVisibility(View.VISIBLE);
            } else if (mCoinGood.getCourse_meta().getIs_buy() == 0) {
                mHolder.textLabel.setVisibility(View.GONE);
            }
            mHolder.textNumber.setText(mCoinGood.getCourse_meta().getBuy_stat());
            mHolder.textPrice.setText(mCoinGood.getCourse_meta().getPrice());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The item is read from the list at tap time using the tag set during binding.
            if (mOnGoodDetail != null) {
                mOnGoodDetail.onGoodDetail(list.get((int) v.getTag()), (int) v.getTag());
            }
        }
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutMain;
        private ImageView mImageView;
        private TextView textLabel;
        private TextView textNumber;
        private TextView textPrice;

        MyHolder(View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layout_item_coin_shop_main);
            mImageView = itemView.findViewById(R.id.image_item_coin_shop);
            textLabel = itemView.findViewById(R.id.text_item_coin_shop_label);
            textNumber = itemView.findViewById(R.id.text_item_coin_shop_number);
            textPrice = itemView.findViewById(R.id.text_item_coin_shop_price);
        }
    }
}
