/*
 * Shows a card's section title: setData writes the item's card description into the title view,
 * and build inflates a given layout and wraps it in a holder.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

public class CardTitleViewHolder extends BaseTrainingViewHodler {


    @BindView(R.id.tv_title_mark)
    TextView tvTitleMark;
    @BindView(R.id.tv_action)
    TextView tvContinueAction;

    Context mContext;

    public CardTitleViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, this.itemView);
        initView();
    }

    private void initView() {

    }


    /**
     * cardItem must not be null, because it is dereferenced without a check.
     */
    public void setData(CardItem cardItem) {
        tvTitleMark.setText(cardItem.getCardDes());
    }


    public static CardTitleViewHolder build(Context mContext, @LayoutRes int layoutId) {
        return new CardTitleViewHolder(LayoutInflater.from(mContext).inflate(layoutId, null));
    }
}
