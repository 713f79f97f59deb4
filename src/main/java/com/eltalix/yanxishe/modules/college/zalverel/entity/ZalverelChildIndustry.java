/*
 * A read-only id and name. It is Serializable because ZalverelIndustry stores these in its
 * Serializable child list, and serializing that parent needs every child to be serializable.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import java.io.Serializable;

/**
 * 二级行业（行业选择器的右列）。
 */
public class ZalverelChildIndustry implements Serializable {
    int id;
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
