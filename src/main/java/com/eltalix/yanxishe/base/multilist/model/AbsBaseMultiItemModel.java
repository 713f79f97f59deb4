package com.eltalix.yanxishe.base.multilist.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiItemEntity;

/**
 * 多类型列表的一行：type 决定该行的 item type，getData 按 item type 取该行的数据。
 * Written from its callers (the older multilist bases and their row models).
 */
public abstract class AbsBaseMultiItemModel implements MultiItemEntity {

    protected int type;

    @Override
    public int getItemType() {
        return type;
    }

    public abstract IBaseMultiItemEntity getData(int itemType);

    public void setType(int type) {
        this.type = type;
    }
}
