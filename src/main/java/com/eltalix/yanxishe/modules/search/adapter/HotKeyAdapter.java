/*
 * Binds hot-search keywords into item_search_hot rows, writing the keyword text and choosing
 * whether a dot drawable appears to the right of it.
 */
package com.eltalix.yanxishe.modules.search.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.search.entity.HotWordBean;

import java.util.List;

public class HotKeyAdapter extends BaseQuickAdapter<HotWordBean.TabListBean.KeyWord, BaseViewHolder> {

    public HotKeyAdapter(List<HotWordBean.TabListBean.KeyWord> data) {
        super(R.layout.item_search_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWordBean.TabListBean.KeyWord item) {
        TextView tvKeyWord = helper.getView(R.id.tv_search_hot_key);
        tvKeyWord.setText(item.getKeyWord());

        // Only isHot equal to 1 shows the dot, and any other value clears it. Clearing matters
        // because a recycled row would otherwise keep the dot from an earlier item.
        if (item.getIsHot() == 1) {
            tvKeyWord.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_search_hot_dot_light, 0);
        } else {
            tvKeyWord.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
