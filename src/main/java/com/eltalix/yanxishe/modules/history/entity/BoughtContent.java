/*
 * Response body extending BaseContent whose data field carries a BoughtList; toString prints only
 * that field, not inherited ones.
 */
package com.eltalix.yanxishe.modules.history.entity;

import com.eltalix.connect.BaseContent;

public class BoughtContent extends BaseContent {

    private BoughtList data;

    public BoughtList getData() {
        return data;
    }

    public void setData(BoughtList data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BoughtContent{" +
                "data=" + data +
                '}';
    }
}
