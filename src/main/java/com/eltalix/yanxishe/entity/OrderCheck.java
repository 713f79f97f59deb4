/*
 * An order check's result: an int has_order value and a wording string, read through getters only.
 */
package com.eltalix.yanxishe.entity;

/**
 * 订单检查结果
 */
public class OrderCheck {

    private int has_order;
    private String wording;

    public int getHas_order() {
        return has_order;
    }

    public String getWording() {
        return wording;
    }
}
