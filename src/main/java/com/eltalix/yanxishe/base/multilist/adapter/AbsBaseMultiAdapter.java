/*
 * Base RecyclerView adapter for lists with several item view types. Subclasses register their
 * types in initItemTypes and build holders in createViewHolder, and each bound item hands the data
 * for its own item type to the holder's setData.
 */
package com.eltalix.yanxishe.base.multilist.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.base.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.base.multilist.viewholder.AbsBaseMultiViewHolder;

/**
 * 简单描述：支持多种itemview的基础adapter
 */
public abstract class AbsBaseMultiAdapter<T extends AbsBaseMultiItemModel> extends BaseMultiItemQuickAdapter {

    private IBaseMultiCallBack callBack = null;

    public AbsBaseMultiAdapter() {
        super(null);
        // Runs inside the constructor, before subclass field initializers, so overrides must not
        // rely on subclass instance fields.
        initItemTypes();
    }

    public AbsBaseMultiAdapter(IBaseMultiCallBack callBack) {
        super(null);
        this.callBack = callBack;
        initItemTypes();
    }

    protected abstract AbsBaseMultiViewHolder createViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack);

    protected abstract void initItemTypes();

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the subclass returns null, the superclass's default holder creation is used
        // instead.
        BaseViewHolder baseViewHolder = createViewHolder(parent, viewType, callBack);
        if (baseViewHolder != null) {
            return baseViewHolder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItemData(helper, (T) item);
    }

    protected void bindItemData(BaseViewHolder helper, T item) {
        // The data is looked up by the item's own type, and null data leaves the holder unbound.
        if (item.getData(item.getItemType()) != null) {
            ((AbsBaseMultiViewHolder) helper).setData(item.getData(item.getItemType()));
        }
    }
}
