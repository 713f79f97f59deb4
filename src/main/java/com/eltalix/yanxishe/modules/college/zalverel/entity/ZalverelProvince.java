package com.eltalix.yanxishe.modules.college.zalverel.entity;

/**
 * 城市列表里的一个省份。
 */
public class ZalverelProvince {
    String name;

    public String getName() {
        return name;
    }
}
