/*
 * Gives a list item an integer type, which the multi-type adapter reads through getItemType, and a
 * getData lookup that returns the entity to bind for a given type.
 */
package com.eltalix.template.multilist.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.io.Serializable;

public abstract class AbsBaseMultiItemModel implements MultiItemEntity, Serializable {

    protected int type;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * 根据 item type  取出  data
     */
    public abstract IBaseMultiItemEntity getData(int itemType);

    public int getType() {
        return type;
    }

    /**
     * Returns this, so the type can be set while a model is built inline.
     */
    public AbsBaseMultiItemModel setType(int type) {
        this.type = type;
        return this;
    }
}
