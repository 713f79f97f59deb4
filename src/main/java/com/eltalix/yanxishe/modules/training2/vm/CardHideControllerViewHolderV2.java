/*
 * Binds the expand/collapse control card. The icon and label reflect the item's hide-control flag,
 * and tapping the root flips that flag and reports the new value through the inherited callback.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

public class CardHideControllerViewHolderV2 extends BaseTrainingViewHodlerV2 {
    CardItem cardItem;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.img_look_more)
    ImageView imgLookMore;

    @BindView(R.id.tv_expand)
    TextView tvExpand;

    Context mContext;

    public CardHideControllerViewHolderV2(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {

    }

    public void setData(final CardItem item) {
        // The item is stored before the null check, so a null call also clears cardItem.
        cardItem = item;
        if (item == null) {
            return;
        }

        // A true flag shows the expand icon with the "see more" label; a false flag shows the
        // collapse icon with the "tap to collapse" label.
        imgLookMore.setImageResource(item.isHidleControlEnable() ? R.mipmap.ic_training_title_expand_v2 : R.mipmap.ic_training_title_hide_v2);
        tvExpand.setText(item.isHidleControlEnable() ? "查看更多" : "点击收起");

        // The listener is replaced on every bind so that it captures the current item. Without a
        // callback the tap does nothing, and the flag is not flipped either.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewShowController != null) {
                    item.setHidleControlEnable(!item.isHidleControlEnable());
                    viewShowController.onHideChange(item.isHidleControlEnable());
                }
            }
        });

        setBg(item);
    }

    /**
     * Inflates without a parent, so the view has no layout params until it is attached.
     */
    public static CardHideControllerViewHolderV2 build(Context context, @LayoutRes int itemId) {
        return new CardHideControllerViewHolderV2(LayoutInflater.from(context).inflate(itemId, null));
    }


}
