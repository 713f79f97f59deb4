/*
 * Binds each Art item into a row of the layout given to the constructor. BaseQuickAdapter calls
 * convert once per bound row, which loads the cover image with a small default placeholder and
 * fills the title, type label, like count and view count.
 */
package com.eltalix.yanxishe.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class ArtCommonAdapter extends BaseQuickAdapter<Art, BaseViewHolder> {

    public ArtCommonAdapter(int layoutResId, List<Art> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Art art) {
        ImageView img = holder.getView(R.id.image_item_art_main);
        ImageLoaderUtils.loadImage(mContext, art.getCover_img(), img, R.drawable.default_list_small);
        holder.setText(R.id.text_item_art_main_title, art.getTitle());
        holder.setText(R.id.text_item_art_main_note, art.getType_display());
        // The like count is turned into a String because an int passed to a TextView's setText is
        // read as a string resource id.
        holder.setText(R.id.text_item_art_main_praise_count, String.valueOf(art.getLike_num()));
        holder.setText(R.id.text_item_art_main_read_count, art.getView_num_display());
    }
}
