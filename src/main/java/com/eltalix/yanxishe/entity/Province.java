package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the server's area list with its cities (passed between screens as Serializable).
 */
public class Province implements Serializable {

    private String name;
    private List<City> citys;

    public String getName() {
        return name;
    }

    public List<City> getCitys() {
        return citys;
    }

    /**
     * The province of the list with that name, or null.
     */
    public static Province findProvinceByProvinceName(List<Province> provinces, String name) {
        for (Province province : provinces) {
            if (province != null && name != null && name.equals(province.getName())) {
                return province;
            }
        }
        return null;
    }
}
