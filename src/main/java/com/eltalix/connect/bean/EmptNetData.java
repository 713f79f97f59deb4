/*
 * BaseNetData with no fields of its own, whose hasMoreData always returns false.
 */
package com.eltalix.connect.bean;

public class EmptNetData extends BaseNetData {

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
