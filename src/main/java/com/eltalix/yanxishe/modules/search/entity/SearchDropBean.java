/*
 * Holds one drop-down sort option for search: its key, whether it is selected, and the order type
 * it stands for.
 */
package com.eltalix.yanxishe.modules.search.entity;

import java.io.Serializable;

public class SearchDropBean implements Serializable {

    private String dropKey;

    private boolean isSelect;

    private String orderType;

    public String getDropKey() {
        // Null becomes an empty string, so callers can compare or show the key without a null
        // check.
        return dropKey == null ? "" : dropKey;
    }

    public void setDropKey(String dropKey) {
        this.dropKey = dropKey;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
