/*
 * Elective course entry that adds a card id and a request id to SurfaceMeta and can be placed in a
 * multi-item list. Both getters return "" for null.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;

public class ElectiveCourse extends SurfaceMeta implements IBaseMultiItemEntity {
    private String cardId;
    private String request_id;

    public String getCardId() {
        return cardId == null ? "" : cardId;
    }

    public String getRequest_id() {
        return request_id == null ? "" : request_id;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
