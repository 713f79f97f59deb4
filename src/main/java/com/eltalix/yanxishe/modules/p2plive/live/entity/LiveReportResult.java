/*
 * Holds a toast text from a response and always reports that no further pages exist.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

public class LiveReportResult extends BaseNetData {

    String toast;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
