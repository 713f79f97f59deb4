/*
 * Request body naming a comment to delete together with a sku mode, on top of whatever BasePost
 * adds.
 */
package com.eltalix.yanxishe.modules.classs.entity.post;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class ClassDeleteComment extends BasePost {

    private String comment_id;
    private String sku_mode;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getSku_mode() {
        // Null is turned into "", so callers never receive null for the sku mode.
        return sku_mode == null ? "" : sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    /**
     * Only comment_id is printed; sku_mode is left out.
     */
    @Override
    public String toString() {
        return "ClassDeleteComment{" +
               "comment_id='" + comment_id + '\'' +
               '}';
    }
}
