/*
 * Shows one card's title row: the constructor binds the title text view through ButterKnife, and
 * setData writes the item's card description into it, then passes the item to the base class's
 * setBg.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

public class CardTitleViewHolderV2 extends BaseTrainingViewHodlerV2 {
    @BindView(R.id.tv_title_mark)
    TextView tvTitleMark;
    Context mContext;

    public CardTitleViewHolderV2(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Binding must run before setData, because tvTitleMark stays null until ButterKnife fills
        // it.
        ButterKnife.bind(this, itemView);
        initView();
    }


    private void initView() {
    }

    public void setData(CardItem data) {
        tvTitleMark.setText(data.getCardDes());
        setBg(data);
    }

    /**
     * Inflates the layout with no parent view and wraps its root in a new holder.
     */
    public static CardTitleViewHolderV2 build(Context context, @LayoutRes int resId) {
        return new CardTitleViewHolderV2(LayoutInflater.from(context).inflate(resId, null));
    }
}
