/*
 * Serializable bundle of a package's id and type, the sender's uid, the sku mode, and the
 * taste_left_date count. The accessors pass values through unchanged, so unset strings are null.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class CourseGiftSensors implements Serializable {

    private String package_id;
    private String package_type;
    private String send_uid;
    private String sku_mode;
    /**
     * An int that stays 0 when absent from the data.
     */
    private int taste_left_date;

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_type() {
        return package_type;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public int getTaste_left_date() {
        return taste_left_date;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setTaste_left_date(int taste_left_date) {
        this.taste_left_date = taste_left_date;
    }
}
