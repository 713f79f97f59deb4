/*
 * Same multi-type adapter base as the BaseMultiItemQuickAdapter variant, but built on
 * XBaseMultiItemQuickAdapter and with only a no-argument constructor. Subclasses register item
 * types and may return their own holder, or null to fall back to the parent's creation. Each
 * item's data reaches its holder through DataCallback.setData.
 */
package com.eltalix.template.multilist.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.template.simplelist.adapter.XBaseMultiItemQuickAdapter;

import callback.DataCallback;

public abstract class XAbsBaseMultiAdapter<T extends AbsBaseMultiItemModel> extends XBaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * 各种回调器
     */
    private IBaseMultiCallBack callBack = null;

    public XAbsBaseMultiAdapter() {
        super(null);
        // Called from the constructor, so an override still sees subclass fields at their default
        // values.
        registerItemTypes();
    }

    /**
     * 注册 多个 item type
     */
    protected abstract void registerItemTypes();

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (item.getData(item.getItemType()) != null) {
            // Throws ClassCastException if the holder of an item with data is not a DataCallback.
            DataCallback callback = (DataCallback) helper;
            callback.setData(item.getData(item.getItemType()));
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = createCustomViewHolder(parent, viewType, callBack);
        if (holder == null) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * 创建自定义ViewHolder，返回 null 时使用默认创建
     */
    protected abstract BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack);

}
