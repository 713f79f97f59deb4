/*
 * The default row holder. Its initView and setData are empty, so a row built from it stays unbound
 * unless the IViewHolder callback binds it. Its single View constructor matches the signature
 * DataListAdapter looks for when building top-level and static holder subclasses.
 */
package com.eltalix.yanxishe.base.simplelist.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;
import com.eltalix.yanxishe.view.DataBinder;

public class AbsDataListVH<T extends ListItem> extends BaseViewHolder implements DataBinder<T> {
    public AbsDataListVH(View view) {
        super(view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(T t) {

    }
}
