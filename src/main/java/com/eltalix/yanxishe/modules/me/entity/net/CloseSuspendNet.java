package com.eltalix.yanxishe.modules.me.entity.net;

import com.eltalix.yanxishe.base.BasePost;

/**
 * Closes the floating resource window named by img_id.
 */
public class CloseSuspendNet extends BasePost {
    private String img_id;

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }
}
