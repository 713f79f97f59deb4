/*
 * Serializable bean for the "more courses" entry: a description, a page address and a secondary
 * description. Its getters return the raw field values, which may be null.
 */
package com.eltalix.yanxishe.modules.innovation.entity;

import java.io.Serializable;


public class NewestScheduleEntry implements Serializable {
       String desc;
       String page_url;
       String shadow_desc;

    public String getDesc() {
        return desc;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getShadow_desc() {
        return shadow_desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setShadow_desc(String shadow_desc) {
        this.shadow_desc = shadow_desc;
    }
}
