/*
 * Renders a show/hide toggle row for a card and flips the card's hidden-control flag on click. The
 * flag lives on the CardItem, and each change is passed to viewShowController when one is set.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

public class CardHideControllerViewHolder extends BaseTrainingViewHodler {

    Context mContext;

    @BindView(R.id.img_look_more)
    ImageView imgLookMore;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;


    /**
     * Last card passed to setData; null is accepted.
     */
    CardItem cardItem;

    public CardHideControllerViewHolder(View viewItem) {
        super(viewItem);
        mContext = viewItem.getContext();
        ButterKnife.bind(this, viewItem);
        initView();

    }

    private void initView() {

    }


    public void setData(CardItem cardItem) {

        this.cardItem = cardItem;
        // Returning here leaves the icon and click listener from the previous bind in place.
        if (cardItem == null) {
            return;
        }

        // When the flag is enabled the look-more icon is chosen; otherwise the hide icon is shown.
        imgLookMore.setImageResource(cardItem.isHidleControlEnable() ?
                R.mipmap.ic_look_more :
                R.mipmap.ic_training_controller_hide);

        // The listener is replaced on every bind, and the lambda uses the cardItem parameter
        // captured here.
        llRoot.setOnClickListener(view -> {
            // With no controller set, a click changes nothing, not even the flag.
            if (viewShowController == null) {
                return;

            }

            cardItem.setHidleControlEnable(!cardItem.isHidleControlEnable());
            // The icon is not updated here; it changes only when setData runs again.
            viewShowController.onHideChange(cardItem.isHidleControlEnable());

        });

    }


    public static CardHideControllerViewHolder build(Context context, @LayoutRes int resId) {
        View viewItem = LayoutInflater.from(context).inflate(resId, null);
        return new CardHideControllerViewHolder(viewItem);
    }
}
