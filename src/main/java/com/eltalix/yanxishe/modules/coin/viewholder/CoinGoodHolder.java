/*
 * Binds one coin-shop goods item to a list row. setData looks up the child views itself, sizes the
 * row to the full screen width with a fixed height ratio, and fills the image, purchase count and
 * price from either the join-goods part or the course-meta part of the item, chosen by goods type.
 * A row click is forwarded to the callback given to setCoinGoodCallBack, and that field is read
 * only at click time, so the callback may be set before or after binding.
 */
package com.eltalix.yanxishe.modules.coin.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.coin.bean.CoinGood;
import com.eltalix.yanxishe.modules.coin.callback.CoinGoodCallBack;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

public class CoinGoodHolder extends BaseViewHolder implements IBaseViewHolder<CoinGood> {

    /**
     * Height-to-width ratio of the row: with a 1080 px screen width the row height is (int)(1080 *
     * 0.4667) = 504 px, the cast dropping the fraction.
     */
    private static final double COIN_GOOD_SCALE = 0.4667;
    private RelativeLayout layoutMain;
    private ImageView mImageView;
    private TextView textLabel;
    private TextView textNumber;
    private TextView textPrice;
    /**
     * Stays null until setCoinGoodCallBack is called; while null, row clicks do nothing.
     */
    private CoinGoodCallBack mCoinGoodCallBack;

    public CoinGoodHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
        layoutMain = getView(R.id.layout_item_coin_shop_main);
        mImageView = getView(R.id.image_item_coin_shop);
        textLabel = getView(R.id.text_item_coin_shop_label);
        textNumber = getView(R.id.text_item_coin_shop_number);
        textPrice = getView(R.id.text_item_coin_shop_price);
    }

    public void setCoinGoodCallBack(CoinGoodCallBack coinGoodCallBack) {
        mCoinGoodCallBack = coinGoodCallBack;
    }

    @Override
    public void setData(CoinGood data) {
        // setData runs initView itself, so the view fields are looked up again on every bind and
        // callers never need to call initView first.
        initView();
        int screenW = DisplayUtil.instance().getScreenWidth();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                screenW,
                (int) (screenW * COIN_GOOD_SCALE));
        layoutMain.setLayoutParams(params);

        // The image is 6 dp narrower than the screen and centred, which leaves 3 dp of the row
        // showing on each side; its height follows the row.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                screenW - DisplayUtil.instance().dip2px(6.0F),
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mImageView.setLayoutParams(params1);

        // Goods types 0, 2, 3 and 4 are membership goods; type 1 is a course
        if (data.getGoods_type() == 0
                    || data.getGoods_type() == 2
                    || data.getGoods_type() == 3
                    || data.getGoods_type() == 4
                    ) {
            ImageLoaderUtils.loadImage(itemView.getContext(),
                    data.getJoin_goods().getGoods_image(),
                    mImageView,
                    R.color.black);
            textLabel.setVisibility(View.GONE);
            textNumber.setText(data.getJoin_goods().getBuy_stat());
            textPrice.setText(data.getJoin_goods().getYanzhi_price());

        } else if (data.getGoods_type() == 1) {
            ImageLoaderUtils.loadImage(itemView.getContext(),
                    data.getCourse_meta().getYzmall_image(),
                    mImageView,
                    R.color.black);
            // Only is_buy values 1 and 0 change the label. Any other value leaves the label as
            // this recycled row last showed it, and goods types outside 0 to 4 leave the image and
            // every text unchanged too.
            if (data.getCourse_meta().getIs_buy() == 1) {
                textLabel.setVisibility(View.VISIBLE);
            } else if (data.getCourse_meta().getIs_buy() == 0) {
                textLabel.setVisibility(View.GONE);
            }

            textNumber.setText(data.getCourse_meta().getBuy_stat());
            textPrice.setText(data.getCourse_meta().getPrice());
        }


        // The lambda captures this bind's data, and each bind replaces the listener, so a click
        // reports the item most recently bound to the row.
        layoutMain.setOnClickListener(view -> {
            if (mCoinGoodCallBack != null) {
                mCoinGoodCallBack.onGoodOnClicked(data);
            }
        });

    }
}
