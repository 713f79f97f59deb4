/*
 * Placeholder row with no views to look up and nothing to bind, built without an item callback.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import android.view.View;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;

public class PracticeEmptyHolder extends AbsBaseMultiViewHolder {

    public PracticeEmptyHolder(View view) {
        super(view, null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(Object object) {

    }
}
