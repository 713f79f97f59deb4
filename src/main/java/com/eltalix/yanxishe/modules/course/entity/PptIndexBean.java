/*
 * Holds one slide lookup result, a page_no int and a ppt_url string, with plain accessors;
 * hasMoreData always returns false, so it never signals further data.
 */
package com.eltalix.yanxishe.modules.course.entity;

import com.eltalix.connect.bean.BaseNetData;

public class PptIndexBean extends BaseNetData {

    private int page_no;
    private String ppt_url;

    public int getPage_no() {
        return page_no;
    }

    public String getPpt_url() {
        return ppt_url;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPpt_url(String ppt_url) {
        this.ppt_url = ppt_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
