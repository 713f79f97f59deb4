/*
 * Request body naming a notice to delete; getSku_mode returns "" instead of null when no mode was
 * set.
 */
package com.eltalix.yanxishe.modules.classs.entity.post;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class ClassDeleteNotice extends BasePost {

    private String notice_id;
    private String sku_mode;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getSku_mode() {
        return sku_mode == null ? "" : sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }
}
