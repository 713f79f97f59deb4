/*
 * Binds each Rank to a single image view by loading its head image, with the dark avatar resource
 * as fallback; it keeps no state beyond the base adapter's list.
 */
package com.eltalix.yanxishe.modules.course.reward.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.reward.entity.Rank;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class RewardFooterAdapter extends BaseQuickAdapter<Rank, BaseViewHolder> {

    public RewardFooterAdapter(int layoutResId, List<Rank> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Rank item) {
        // The image view is looked up by id on every bind and receives the item's head image.
        ImageLoaderUtils.loadImageNoAn(helper.itemView.getContext(), item.getHead_image(), (ImageView) helper.getView(R.id.image_item_reward_foot), R.mipmap.ic_avatar_dark);
    }
}
