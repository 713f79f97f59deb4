/*
 * Shows a card's image thumbnail at a height supplied by the media base class. Taps are forwarded
 * to viewShowController with the full image URL.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

public class CardImgViewHolder extends BaseMediaTraingViewHolder {

    Context mContext;

    @BindView(R.id.tv_title_img)
    RoundWebImageView roundWebImageView;

    public CardImgViewHolder(View viewItem) {
        super(viewItem);
        mContext = viewItem.getContext();
        ButterKnife.bind(this, viewItem);
        initView();

    }

    private void initView() {


    }


    public void setData(CardItem m) {

        // A null card leaves the previous image and listener in place.
        if (m == null) {
            return;
        }
        // The cast requires the image view's parent to be a LinearLayout. Only the height is
        // changed; the width stays as laid out.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roundWebImageView.getLayoutParams();
        params.height = getFinalHeight();
        roundWebImageView.setLayoutParams(params);
        // The thumbnail URL is loaded for display, while the click below passes getImageUrl
        // instead.
        roundWebImageView.setImageUrl(m.getPicThumbUrl());


        // The listener captures m, so a later bind replaces it with one for the new card.
        roundWebImageView.setOnClickListener(view -> {

            viewShowController.onClickImgs( m.getImageUrl());
        });
        hideSelf(m);
    }


    public static CardImgViewHolder build(Context context, @LayoutRes int resId) {
        View viewItem = LayoutInflater.from(context).inflate(resId, null);
        return new CardImgViewHolder(viewItem);
    }
}
