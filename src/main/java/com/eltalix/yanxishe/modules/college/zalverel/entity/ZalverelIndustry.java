/*
 * A Serializable id and name plus a list of children. The whole object graph is serialized, so
 * ZalverelChildIndustry must stay Serializable as well.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一级行业（行业选择器的左列），带它的二级行业。
 */
public class ZalverelIndustry implements Serializable {
    int id;
    String name;
    /**
     * This is null until set. getChild returns this same list, so changes a caller makes to it
     * show up in this object.
     */
    List<ZalverelChildIndustry> child;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ZalverelChildIndustry> getChild() {
        return child;
    }
}
