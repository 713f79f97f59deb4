/*
 * Request body for ClassApi.sendComment, filled only through its setters: the notice commented on,
 * the comment text and the sku_mode.
 */
package com.eltalix.yanxishe.modules.classs.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * The body of a comment on a class notice.
 */
public class ClassComment extends BasePostEntity {

    private String notice_id;
    private String content;
    private String sku_mode;

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }
}
