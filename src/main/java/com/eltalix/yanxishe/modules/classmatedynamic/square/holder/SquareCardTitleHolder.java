/*
 * Binds a card's title row: it shows the card title and makes the more button open the item's page
 * URL through ARouter. It then tells an IOnSquareItemClick callback which card title was opened.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.square.IOnSquareItemClick;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareCardTitleItem;

public class SquareCardTitleHolder extends AbsBaseMultiViewHolder<SquareCardTitleItem> {
    private TextView tvCardTitle;
    private TextView tvMore;

    public SquareCardTitleHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        tvCardTitle = getView(R.id.tv_card_title);
        tvMore = getView(R.id.tv_more);
    }

    @Override
    public void setData(final SquareCardTitleItem item) {
        if (item == null) {
            return;
        }
        tvCardTitle.setText(item.getCardTitle());
        // The listener is replaced on every bind so that it captures the item currently shown, not
        // one from an earlier bind.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs before the callback, so if parsing or routing throws, the
                // exception is printed and the click is not reported.
                try {
                    ARouter.getInstance().build(Uri.parse(item.getPageUrl())).navigation(mContext);
                    if (mIBaseItemCallBack != null) {
                        if (mIBaseItemCallBack instanceof IOnSquareItemClick) {
                            ((IOnSquareItemClick) mIBaseItemCallBack).onCheckMoreBtnClick(item.getCardTitle());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
