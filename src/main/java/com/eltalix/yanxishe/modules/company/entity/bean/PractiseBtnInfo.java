/*
 * Serializable pair of a button name and a page address; both getters return the stored value as
 * is, null included.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class PractiseBtnInfo implements Serializable {

    private String btn_name;
    private String page_url;

    public String getBtn_name() {
        return btn_name;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

}
