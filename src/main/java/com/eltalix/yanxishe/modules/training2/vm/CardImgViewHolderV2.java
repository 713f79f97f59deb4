/*
 * Shows a card's picture at a 16:9 height derived from the screen width. It loads the thumbnail
 * URL and, when the picture is tapped, sends the full image URL to the inherited callback. It then
 * applies the shared hideSelf and setBg.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

public class CardImgViewHolderV2 extends BaseTrainingViewHodlerV2 {
    @BindView(R.id.tv_title_img)
    RoundWebImageView roundWebImageView;

    Context mContext;

    public CardImgViewHolderV2(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {

    }

    public void setData(final CardItem item) {
        if (item == null) {
            return;

        }

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) roundWebImageView.getLayoutParams();
        // The height is recomputed on every bind rather than read from the layout.
        llp.height = getFinalHeight();
        roundWebImageView.setLayoutParams(llp);
        roundWebImageView.setImageUrl(item.getPicThumbUrl());
        // viewShowController is read at tap time, so it must be set before the user taps.
        roundWebImageView.setOnClickListener(v -> viewShowController.onClickImgs(item.getImageUrl()));

        hideSelf(item);
        setBg(item);
    }

    public static CardImgViewHolderV2 build(Context context, @LayoutRes int itemId) {
        return new CardImgViewHolderV2(LayoutInflater.from(context).inflate(itemId, null));
    }


    /**
     * Worked example: if dp2px(30) returns 90 on a 1080-pixel-wide screen, (1080 - 90) * 0.5625 =
     * 556.875, which the int cast truncates to 556.
     */
    protected int getFinalHeight() {
        // 屏幕宽度减去左右边距后按 16:9 计算高度
        return (int) ((DensityUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dp2px(30.0F)) * 0.5625F);
    }

}
