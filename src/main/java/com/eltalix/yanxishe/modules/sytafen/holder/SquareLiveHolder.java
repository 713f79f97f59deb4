/*
 * Shows a live-stream card row inside a styled, padded container. Setup sets the container
 * background, applies 24dp padding on every side and wires the card's click to the callback once.
 * Each bind only passes the item's live entry to the card view.
 */
package com.eltalix.yanxishe.modules.sytafen.holder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareLiveItem;
import com.eltalix.yanxishe.modules.p2plive.widget.P2PLiveItemCardView;
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick;

import app.common.ScreenUtils;

/**
 * 直播
 *
 */
public class SquareLiveHolder extends AbsBaseMultiViewHolder<SquareLiveItem> {

    private P2PLiveItemCardView mP2PLiveItemCardView;

    private SquareLiveItem mData;

    public SquareLiveHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        mP2PLiveItemCardView = (P2PLiveItemCardView) getView(R.id.liveCardView);
        View consRoot = getView(R.id.cons_root);
        consRoot.setBackgroundResource(R.drawable.matecicle_bg_sytafen_public_live_card);
        // The card reports (liveId, pageId, viewTab), but the callback takes the id as text
        // followed by viewTab and then pageId. The click is dropped if the callback does not
        // implement IOnSquareItemClick.
        mP2PLiveItemCardView.setOnCardClickListener((liveId, pageId, viewTab) -> {
            if (mIBaseItemCallBack instanceof IOnSquareItemClick) {
                ((IOnSquareItemClick) mIBaseItemCallBack).onLiveCardClick(String.valueOf(liveId), viewTab, pageId);
            }
        });
        int padding = ScreenUtils.getInstance().dp2px(24f);
        consRoot.setPaddingRelative(padding, padding, padding, padding);
    }

    @Override
    public void setData(SquareLiveItem data) {
        // Stored before the null check, so a null item also replaces the previous one.
        mData = data;
        if (data == null){
            return;
        }
        mP2PLiveItemCardView.setData(data.getP2PLiveItem());
    }

}
