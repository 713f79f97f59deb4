/*
 * Shows a strip of share thumbnails in which the first slot is always an add-custom-image tile.
 * User-defined items get a fixed time image, and the rest load their small image from a URL. One
 * selected position, set from outside, shows a marker on one row and redraws the whole list.
 */
package com.eltalix.yanxishe.modules.disseminate.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseHomeBean;

import java.util.List;

public class ShareBottomAdapter extends BaseQuickAdapter<DisseHomeBean.SpreadInfoListBean,BaseViewHolder> implements GravitySnapHelper.SnapListener {
    /**
     * Zero doubles as "nothing selected", so slot 0 can never carry the marker.
     */
    private int selectedPosition = 0;

    @Override
    public void onSnap(int position) {

    }

    public ShareBottomAdapter(@Nullable List<DisseHomeBean.SpreadInfoListBean> data) {
        super(R.layout.item_share_bottom_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DisseHomeBean.SpreadInfoListBean
            item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, DisseHomeBean.SpreadInfoListBean item) {
        // For example, after setSelectedPosition(3) only the row at adapter position 3 shows
        // v_selected. Every other row hides it explicitly, which matters because recycled rows may
        // still show an old marker.
        if (selectedPosition != 0 && helper.getAdapterPosition() == selectedPosition) {
            helper.setVisible(R.id.v_selected, true);
        } else {
            helper.setVisible(R.id.v_selected, false);
        }

        ImageView imageView = helper.getView(R.id.iv_share_min);
        // The position check comes first, so slot 0 shows the add tile whatever its item's
        // is_user_define value is.
        if (helper.getAdapterPosition() == 0) {
            //添加自定义图
            imageView.setImageResource(R.mipmap.bg_share_add);
        } else if(item.getIs_user_define() == 1){
            imageView.setImageResource(R.mipmap.bg_share_time);
        } else {
            ImageLoader.loadImage(mContext, item.getSmall_img_url(), imageView, R.mipmap.bg_share_bottom);
        }
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        // A full refresh clears the previously marked row as well as marking the new one.
        notifyDataSetChanged();
    }
}
