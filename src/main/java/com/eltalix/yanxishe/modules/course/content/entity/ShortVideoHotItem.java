/*
 * Serializable pair of two ShortVideoHot entries, left and right, with plain getters and setters.
 * Either side may stay null, and nothing here keeps the two in sync.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class ShortVideoHotItem implements Serializable {
    private ShortVideoHot left;

    private ShortVideoHot right;

    public ShortVideoHot getLeft() {
        return left;
    }

    public ShortVideoHot getRight() {
        return right;
    }

    public void setLeft(ShortVideoHot left) {
        this.left = left;
    }

    public void setRight(ShortVideoHot right) {
        this.right = right;
    }
}
