/*
 * Lists slides for a replay, with type 1 header rows that show a name and type 2 rows that load a
 * slide image from a URL. getSectionName gives the fast-scroll bubble a slide number for a
 * position, counting only slide rows.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import androidx.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.entity.PptTypeEntity;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class PPtRePlayAdapter extends BaseMultiItemQuickAdapter<PptTypeEntity.PPtInfo, BaseViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {

    public PPtRePlayAdapter(List<PptTypeEntity.PPtInfo> datas) {
        super(datas);
        addItemType(1, R.layout.item_pinned_header);
        addItemType(2, R.layout.item_replay_ppt);
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // Counts header rows before the position. Example: types [1,2,2,1,2] at position 4 have
        // two headers before it, so the index is 4+1-2 = 3. This loop is linear in position on
        // every call.
        LinkedList<PptTypeEntity.PPtInfo> temp = new LinkedList<>();
        for (int i = 0; i < position; i++) {
            PptTypeEntity.PPtInfo info = getData().get(i);
            if (info.getItemType() == 1) {
                temp.addLast(info);
            }
        }
        // 页码不计入之前的分组标题
        int index = position;
        index++;
        index -= temp.size();

        return "" + index;
    }

    @Override
    protected void convert(BaseViewHolder helper, PptTypeEntity.PPtInfo item) {
        final ImageView imageView;
        // Switches on the holder's view type rather than the item's. For type 2, the layout's root
        // view must itself be an ImageView for the cast below.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_animal, item.getUrlOrName());
                break;
            case 2:
                imageView = ((ImageView) helper.getConvertView());
                imageView.setAdjustViewBounds(true);
                ImageLoaderUtils.loadImage(mContext, item.getUrlOrName(), imageView, R.mipmap.ic_default_white_16_9);
                break;
            default:
                break;
        }
    }

}
