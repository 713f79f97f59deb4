/*
 * A network result that carries one page_url and reports no further data for paging.
 */
package com.eltalix.yanxishe.modules.account.entity;

import com.eltalix.connect.bean.BaseNetData;

public class AppStoreCommentPopInfo extends BaseNetData {
    private String page_url;

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
