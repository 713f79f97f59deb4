/*
 * Shows one advertisement image in a card. setData sets the card's aspect ratio from the screen
 * width, the margin and the ad's image scale, loads the image at that size and wires a click that
 * navigates and tracks. When the ad is missing, the image and its click handler are cleared
 * instead.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.permission.ImageLoader2;
import app.common.ScreenUtils;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAdv;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAdvItem;

public class DiscoveryAdvHolder extends DiscoveryBaseViewHolder<DiscoveryAdvItem> {
    private CardView mCardView;
    private ImageView mImageView;

    public DiscoveryAdvHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mImageView = getView(R.id.iv_item_discovery_adv);
        mCardView = getView(R.id.cv_item_discovery_adv);
    }

    @Override
    public void setData(DiscoveryAdvItem data) {
        if (data == null) return;
        DiscoveryAdv discoveryAdv = data.getDiscoveryAdv();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mCardView.getLayoutParams();
        // Main-page ads use 24dp side margins and others use 12dp; the card width is the screen
        // width minus both margins.
        int margin = data.isMainPage() ? ScreenUtils.getInstance().dpToPx(24.0F) : ScreenUtils.getInstance().dpToPx(12.0F);
        float width = ScreenUtils.getInstance().getScreenWidth(mContext) - 2 * margin;
        // A missing ad or a zero scale falls back to a fixed ratio, so the height division below
        // uses a nonzero divisor.
        float scale = discoveryAdv == null ||  discoveryAdv.getImage_scale() == 0 ? 2.4632354F : discoveryAdv.getImage_scale();
        float height = width / scale;
        // The ratio string is built from float values. For example, a 1080 px screen with 36 px
        // margins and a scale of 2.0 gives width 1008 and height 504, so the ratio is
        // "1008.0:504.0".
        lp.dimensionRatio = width + ":" + height;
        mCardView.setLayoutParams(lp);
        if (discoveryAdv != null) {
            // The image is requested at the computed pixel size, so it is decoded to match the
            // card.
            ImageLoader2.displayImageSized(mContext,  discoveryAdv.getImage_url(), mImageView, 0, (int) width,  (int) height);
            mImageView.setOnClickListener(view ->  {
                skipByUri(discoveryAdv.getPage_url(), data.getPageId());
                clickTrack(data, "", "", null);
            });
        } else {
            // Clearing both the image and the click handler keeps a recycled holder from showing
            // or opening a previous ad.
            mImageView.setImageDrawable(null);
            mImageView.setOnClickListener(null);
        }
    }

}
