/*
 * A read-only class id and name with getters only. Being Serializable, an instance can be put into
 * a Bundle or Intent as a Serializable extra.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import java.io.Serializable;

/**
 * 学期下的一个班级（班级选择器的一行）。
 */
public class ZalverelClass implements Serializable {
    int class_id;
    String name;

    public int getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }
}
