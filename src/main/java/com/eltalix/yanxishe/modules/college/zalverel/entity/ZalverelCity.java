/*
 * A read-only city id and name with getters only; unlike the industry types it is not
 * Serializable.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

/**
 * 城市列表里一个省份下的城市。
 */
public class ZalverelCity {
    int city_id;
    String name;

    public int getCity_id() {
        return city_id;
    }

    public String getName() {
        return name;
    }
}
