/*
 * Carries a single response of three strings: congratulation, current_state and img_url. Each
 * getter returns an empty string in place of null. hasMoreData is always false, since this is one
 * object and not a page.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import com.eltalix.connect.bean.BaseNetData;

public class RavioLiChange extends BaseNetData {

    /**
     * Fields left out of the response stay null, and the getters below hide that from callers.
     */
    private String congratulation;
    private String current_state;
    private String img_url;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getCongratulation() {
        return congratulation == null ? "" : congratulation;
    }

    public void setCongratulation(String congratulation) {
        this.congratulation = congratulation;
    }

    public String getCurrent_state() {
        return current_state == null ? "" : current_state;
    }

    public void setCurrent_state(String current_state) {
        this.current_state = current_state;
    }

    public String getImg_url() {
        return img_url == null ? "" : img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
