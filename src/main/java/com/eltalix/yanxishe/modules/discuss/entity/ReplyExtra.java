/*
 * Serializable holder of extra reply data: text, a page URL, a reason with an integer type, and a
 * string mode. Values pass through getters and setters unchanged.
 */
package com.eltalix.yanxishe.modules.discuss.entity;

import java.io.Serializable;

public class ReplyExtra implements Serializable {

    private String jump_words;
    private String page_url;
    private String reason;
    /**
     * reason_type defaults to 0 when unset, and no value is interpreted here.
     */
    private int reason_type;
    private String sku_mode;

    public String getJump_words() {
        return jump_words;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getReason() {
        return reason;
    }

    public int getReason_type() {
        return reason_type;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public void setJump_words(String jump_words) {
        this.jump_words = jump_words;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReason_type(int reason_type) {
        this.reason_type = reason_type;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }
}
