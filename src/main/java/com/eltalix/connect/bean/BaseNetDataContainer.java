/*
 * A BaseNetData whose payload is a list of other BaseNetData items; it always reports that no more
 * data follows.
 */
package com.eltalix.connect.bean;

import java.util.List;

public class BaseNetDataContainer extends BaseNetData {

    private List<? extends BaseNetData> mBaseNetDataList;

    public List<? extends BaseNetData> getBaseNetDataList() {
        return mBaseNetDataList;
    }

    /**
     * Accepts a plain List<BaseNetData>, while the getter returns a wildcard list of subtypes.
     */
    public void setBaseNetDataList(List<BaseNetData> baseNetDataList) {
        mBaseNetDataList = baseNetDataList;
    }

    /**
     * Returns false whatever the list holds.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
