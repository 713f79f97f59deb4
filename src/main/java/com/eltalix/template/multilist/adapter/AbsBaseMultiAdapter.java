/*
 * Base for multi-type list adapters. Subclasses register their item types and may build their own
 * view holders; when they return null, the library's default holder is used instead. Binding
 * passes each item's type-specific data to its holder through DataCallback. The callback object
 * given to the second constructor is handed to every custom holder.
 */
package com.eltalix.template.multilist.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;

import callback.DataCallback;

/**
 * adapter 基类
 * 1.预定义了adapter.setData()
 * 2.获取多类型
 *
 */
public abstract class AbsBaseMultiAdapter<T extends AbsBaseMultiItemModel> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * 各种回调器
     */
    private IBaseMultiCallBack callBack = null;

    public AbsBaseMultiAdapter() {
        super(null);
        // This runs before any subclass constructor body or field initializer, so an override must
        // not rely on subclass fields.
        registerItemTypes();
    }

    public AbsBaseMultiAdapter(IBaseMultiCallBack provider) {
        super(null);
        this.callBack = provider;
        registerItemTypes();
    }

    /**
     * 注册 多个 item type
     */
    protected abstract void registerItemTypes();

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (item.getData(item.getItemType()) != null) {
            // Throws ClassCastException when the holder does not implement DataCallback, for
            // example a default holder created by super.onCreateViewHolder.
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
