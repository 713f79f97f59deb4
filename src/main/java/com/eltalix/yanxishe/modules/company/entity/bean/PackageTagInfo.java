/*
 * Serializable holder for a child package id and its package name, read and written through plain
 * getters and setters with no defaults or checks.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class PackageTagInfo implements Serializable {

    private int child_package_id;
    private String package_name;

    public int getChild_package_id() {
        return child_package_id;
    }

    /**
     * Returns null when no name was set.
     */
    public String getPackage_name() {
        return package_name;
    }

    public void setChild_package_id(int child_package_id) {
        this.child_package_id = child_package_id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
