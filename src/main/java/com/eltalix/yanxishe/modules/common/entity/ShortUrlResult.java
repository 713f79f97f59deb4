/*
 * Network result holding a single short URL; the getter maps null to an empty string, and
 * hasMoreData always returns false, so no further data is ever signalled.
 */
package com.eltalix.yanxishe.modules.common.entity;

import com.eltalix.connect.bean.BaseNetData;

public class ShortUrlResult extends BaseNetData{
    private String short_url;

    public String getShort_url() {
        String short_url = this.short_url;
        return short_url == null ? "" : short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
