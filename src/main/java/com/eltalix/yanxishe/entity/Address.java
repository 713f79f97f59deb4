/*
 * Holds a list of Province objects; the setter stores the caller's list reference, the getter
 * returns that same reference, and toString prints the list, or null when unset.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class Address {
    private List<Province> prov_list;

    public List<Province> getProv_list() {
        return prov_list;
    }

    public void setProv_list(List<Province> prov_list) {
        this.prov_list = prov_list;
    }

    @Override
    public String toString() {
        return "Address{" +
                "prov_list=" + prov_list +
                '}';
    }
}
