/*
 * A row holder for the try-see tip. It hands drawing to a FloatTrySeeView and turns taps on that
 * view into a jump-to-buy request. setData keeps the latest item for the click listener. The
 * adapter calls attachedToWindow and detachedFromWindow as the row enters and leaves the window.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.FloatLayerTipView;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.TrySeeTipItem;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.widget.FloatTrySeeView;

import callback.DataCallback;

public class FloatTrySeeHolder extends BaseViewHolder implements DataCallback<TrySeeTipItem> {

    private final IBaseMultiCallBack mItemCallBack;
    private FloatTrySeeView mFloatTrySeeView;
    private TrySeeTipItem mTrySeeTipItem;

    public FloatTrySeeHolder(View itemView, IBaseMultiCallBack itemCallBack) {
        super(itemView);
        mItemCallBack = itemCallBack;
        initView();
    }

    @SuppressWarnings("all")
    public void initView() {
        mFloatTrySeeView = getView(R.id.float_try_see_view);
        mFloatTrySeeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so a tap before setData sends a null item. The
                // callback is used only if it is a jump-to-buy listener, and the position comes
                // from the holder's binding adapter.
                if (mItemCallBack instanceof FloatLayerTipView.OnJumpToBuyListener) {
                    ((FloatLayerTipView.OnJumpToBuyListener) mItemCallBack).onJumpToBuy(mTrySeeTipItem, getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(TrySeeTipItem trySeeTipItem) {
        // The stored item is the one the click listener reports, so it has to be updated on every
        // bind.
        mTrySeeTipItem = trySeeTipItem;
        mFloatTrySeeView.setTrySeeText(trySeeTipItem);
    }

    public void attachedToWindow() {

    }

    public void detachedFromWindow() {

    }
}
