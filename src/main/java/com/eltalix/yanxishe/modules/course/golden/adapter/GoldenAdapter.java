/*
 * Feeds a list of GoldenModel rows into a RecyclerView and shows each one either as a quote row or
 * as a closing row, chosen by the model's item type. The constructor registers both types with
 * their layouts. onCreateViewHolder inflates the matching layout into a custom holder. Each bind
 * then goes from convert to bindItem, which casts the holder to that same class and hands it the
 * matching entity from the model.
 */
package com.eltalix.yanxishe.modules.course.golden.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.golden.model.GoldenModel;
import com.eltalix.yanxishe.modules.course.golden.viewholder.GoldenEndHolder;
import com.eltalix.yanxishe.modules.course.golden.viewholder.GoldenWordHolder;

import java.util.List;

public class GoldenAdapter extends BaseMultiItemQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (GoldenModel) item);
    }

    public GoldenAdapter(List data) {
        super(data);
        // These type constants are the view types that onCreateViewHolder switches on; the custom
        // holders inflate the same two layouts themselves.
        addItemType(GoldenModel.GOLDEN_WORD, R.layout.golden_item_word);
        addItemType(GoldenModel.GOLDEN_END, R.layout.golden_item_end);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case GoldenModel.GOLDEN_WORD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.golden_item_word, null, false);
                return new GoldenWordHolder(view);
            case GoldenModel.GOLDEN_END:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.golden_item_end, null, false);
                return new GoldenEndHolder(view);
            default:
                // Any other view type is left to the base adapter, and bindItem then binds nothing
                // for it because neither case matches.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * The casts depend on onCreateViewHolder having built the holder class that matches this
     * item's type: GoldenWordHolder for GOLDEN_WORD and GoldenEndHolder for GOLDEN_END.
     */
    protected void bindItem(BaseViewHolder holder, GoldenModel item) {
        switch (item.getItemType()) {
            case GoldenModel.GOLDEN_WORD:
                ((GoldenWordHolder) holder).setData(item.getGoldenWordItem());
                break;
            case GoldenModel.GOLDEN_END:
                ((GoldenEndHolder) holder).setData(item.getGoldenEndItem());
                break;
        }
    }
}
