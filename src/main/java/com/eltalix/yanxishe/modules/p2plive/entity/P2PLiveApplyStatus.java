/*
 * Carries an apply status string and a page URL from a network reply. Both getters turn a null
 * field into an empty string, so callers can compare or load them without null checks. hasMoreData
 * is always false.
 */
package com.eltalix.yanxishe.modules.p2plive.entity;

import com.eltalix.connect.bean.BaseNetData;

public class P2PLiveApplyStatus extends BaseNetData {

    private String apply_status;

    private String page_url;

    public String getApply_status() {
        return apply_status == null ? "" : apply_status;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
