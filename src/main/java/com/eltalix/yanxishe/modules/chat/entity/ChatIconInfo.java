/*
 * Holds a float scale and an int w behind plain getters and setters, with no validation or derived
 * values.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;

public class ChatIconInfo implements Serializable {
    private float scale;
    private int w;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }
}
