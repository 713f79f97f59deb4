package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

/**
 * A blank spacer row of the square list; its height is in dp.
 */
public class SquareTransparentLineItem extends SquareBaseMultiItem {
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
