/*
 * Shows the item's level title in a single text view; the view is looked up once in initView and
 * updated on every setData.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HomeTitleItem;

public class HomeTitleHolder extends AbsBaseMultiViewHolder<HomeTitleItem> {
    private TextView tvTitle;

    public HomeTitleHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        tvTitle = (TextView) getView(R.id.tv_company_level_title);
    }

    @Override
    public void setData(HomeTitleItem homeTitleItem) {
        // homeTitleItem must be non-null, since it is dereferenced directly.
        tvTitle.setText(homeTitleItem.getLevelTitle());
    }
}
