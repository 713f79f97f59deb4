package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * The body of a share report: the shared object's id, its type (course, article, ambass) and the
 * platform it went to (weixin, weixin_circle).
 */
public class ShareResult extends BasePostEntity {

    private String obj_id;
    private String type;
    private String place;

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
