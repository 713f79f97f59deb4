/*
 * Carries a live-entry response made of a message to show and a page URL. hasMoreData returns
 * false, which reports that there is no further page to load.
 */
package com.eltalix.yanxishe.modules.me.entity;

import com.eltalix.connect.bean.BaseNetData;

public class LiveEntryInfo extends BaseNetData {

    String toast_msg;

    String sslive_page_url;


    public String getSslive_page_url() {
        return sslive_page_url;
    }

    public String getToast_msg() {
        return toast_msg;
    }

    public void setSslive_page_url(String sslive_page_url) {
        this.sslive_page_url = sslive_page_url;
    }

    public void setToast_msg(String toast_msg) {
        this.toast_msg = toast_msg;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
