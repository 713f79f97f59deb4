/*
 * A Serializable description of a package and a sub-package. Each level has a name, the package
 * has an int type code and the sub-package has an int id.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class CoursePackageData implements Serializable {

    /**
     * Read back as a raw int. No mapping of package_type codes is defined here, and an unset value
     * reads as 0.
     */
    private int package_type;
    private String package_name;
    /**
     * Stored as an int, so a sub-package id that was never set reads as 0 rather than null.
     */
    private int sub_package_id;
    private String sub_package_name;

    public String getPackage_name() {
        return package_name;
    }

    public int getPackage_type() {
        return package_type;
    }

    public int getSub_package_id() {
        return sub_package_id;
    }

    public String getSub_package_name() {
        return sub_package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    public void setSub_package_id(int sub_package_id) {
        this.sub_package_id = sub_package_id;
    }

    public void setSub_package_name(String sub_package_name) {
        this.sub_package_name = sub_package_name;
    }
}
