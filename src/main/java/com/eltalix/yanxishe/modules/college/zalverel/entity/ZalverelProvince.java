/*
 * A province name and its city list, read through getters only; getCitys returns the stored list,
 * which may be null.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import java.util.List;

/**
 * 城市列表里的一个省份。
 */
public class ZalverelProvince {
    String name;
    List<ZalverelCity> citys;

    public String getName() {
        return name;
    }

    public List<ZalverelCity> getCitys() {
        return citys;
    }
}
