/*
 * Shows the title text of the given-courses section in a single text view of a multi-type list.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeGivenTitleItem;

public class SelfHomeGivenTitleHolder extends AbsBaseMultiViewHolder<SelfHomeGivenTitleItem> {

    private TextView tvGivenTitle;

    public SelfHomeGivenTitleHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        tvGivenTitle = (TextView) getView(R.id.tv_free_title);
    }

    @Override
    public void setData(SelfHomeGivenTitleItem item) {
        // The item must not be null, because its title is read without a check.
        tvGivenTitle.setText(item.getGivenTitle());
    }
}
