/*
 * Network data that always reports that no further pages exist.
 */
package com.eltalix.yanxishe.resthttpclient;

public class EmptNetData extends BaseNetData {
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
