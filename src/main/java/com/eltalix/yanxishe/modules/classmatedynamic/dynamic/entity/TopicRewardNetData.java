/*
 * Network response holding one toast string, read as "" when null, and reporting through
 * hasMoreData that no further data follows.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

import com.eltalix.connect.bean.BaseNetData;

public class TopicRewardNetData extends BaseNetData {

    private String toast;

    public String getToast() {
        if (toast == null) {
            return "";
        } else {
            return toast;
        }
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
