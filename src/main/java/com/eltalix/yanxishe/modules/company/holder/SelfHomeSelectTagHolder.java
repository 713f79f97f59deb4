/*
 * Puts a SelectableTagsView in a row of a multi-type list. The holder's callback is handed to the
 * widget once in initView, and each setData only replaces the widget's tag list.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeSelectTagItem;
import com.eltalix.yanxishe.modules.company.widget.SelectableTagsView;

public class SelfHomeSelectTagHolder extends AbsBaseMultiViewHolder<SelfHomeSelectTagItem> {

    private SelectableTagsView selectableTagsView;

    public SelfHomeSelectTagHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        selectableTagsView = (SelectableTagsView) getView(R.id.st_tab);
        // The callback is passed as received, including null, and is set once per holder rather
        // than on each bind.
        selectableTagsView.setTagSelectCallback(mIBaseItemCallBack);
    }

    @Override
    public void setData(SelfHomeSelectTagItem item) {
        // Only the tag data changes per bind; the widget keeps the callback set in initView.
        selectableTagsView.setTagData(item.getTagList());
    }
}
