/*
 * Binds a single-picture resource card. The card's aspect ratio comes from the data, and the image
 * loads with a banner placeholder. A tap opens the resource's page and reports the card id, name
 * and type to an IOnSquareItemClick callback.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.square.IOnSquareItemClick;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareResourceData;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareResourceItem;

public class SquareResourceHolder extends AbsBaseMultiViewHolder<SquareResourceItem> {
    private ImageView ivResource;
    /**
     * Taken once in initView and changed on each bind, so the card always keeps the same layout
     * params object.
     */
    private ConstraintLayout.LayoutParams params;
    private CardView cardView;

    public SquareResourceHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        cardView = getView(R.id.card_single_pic);
        params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        ivResource = getView(R.id.iv_single_pic);
    }

    @Override
    public void setData(SquareResourceItem item) {
        // A null item or resource skips the whole bind, leaving the previous image, ratio and
        // click listener in place.
        if (item != null && item.getResource() != null) {
            final SquareResourceData resource = item.getResource();
            // The W prefix tells ConstraintLayout to derive the card's width from its other
            // dimension, using the ratio string supplied by the data.
            params.dimensionRatio = "W," + resource.getAspect_ratio();
            cardView.setLayoutParams(params);
            ImageLoader.loadImageWithPlaceholder(mContext, resource.getImage(), ivResource, R.mipmap.ic_banner_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a page URL a tap does nothing, and the callback is not called
                    // either.
                    if (TextUtils.isEmpty(resource.getPage_url())) {
                        return;
                    }
                    ARouter.getInstance()
                            .build(Uri.parse(resource
                                    .getPage_url()))
                            .navigation(mContext);
                    if (mIBaseItemCallBack != null) {
                        if (mIBaseItemCallBack instanceof IOnSquareItemClick) {
                            ((IOnSquareItemClick) mIBaseItemCallBack).onResourceClick(
                                    resource.getCard_id(),
                                    resource.getCard_name(),
                                    resource.getCard_type());
                        }
                    }
                }
            });

        }

    }
}
