/*
 * Response to a submit request that carries only a toast text. Its hasMoreData always returns
 * false.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

public class SubmitResultData extends BaseNetData {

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
