/*
 * Common base for square row models, adding a last-one flag and a page id to the multi-list item
 * interface.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class SquareBaseMultiItem implements  IBaseMultiItemEntity {
    /**
     * Protected, so subclasses can read and set the flag directly as well as through the
     * accessors.
     */
    protected boolean isLastOne;
    protected String page_id;

    public boolean isLastOne() {
        return isLastOne;
    }

    public void setLastOne(boolean lastOne) {
        isLastOne = lastOne;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }
}
