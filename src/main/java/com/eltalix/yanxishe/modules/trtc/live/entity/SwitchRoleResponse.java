/*
 * Role-switch response that holds only a page URL. Its hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

public class SwitchRoleResponse extends BaseNetData {

    String page_url;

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
