/*
 * Row model wrapping one resource. It extends the subjecthall SquareBaseMultiItem imported here
 * rather than the one in this package.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

public class SquareResourceItem extends SquareBaseMultiItem {
    private SquareResourceData resource;

    public SquareResourceData getResource() {
        return resource;
    }

    public void setResource(SquareResourceData resource) {
        this.resource = resource;
    }
}
