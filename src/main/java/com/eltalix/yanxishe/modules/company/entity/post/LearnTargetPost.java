/*
 * Serializable holder for three strings (course mode, user id and submitted info), read and
 * written only through plain getters and setters, with a toString that prints all three.
 */
package com.eltalix.yanxishe.modules.company.entity.post;

import java.io.Serializable;

public class LearnTargetPost implements Serializable {
    private String sku_mode;//课程模式
    private String user_id;
    private String submit_info;

    public String getSku_mode() {
        return sku_mode;
    }

    /**
     * The getter and the setter for submit_info both use the name Submit_ino.
     */
    public String getSubmit_ino() {
        return submit_info;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSubmit_ino(String submit_info) {
        this.submit_info = submit_info;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Wraps sku_mode and submit_info in single quotes but prints user_id bare; null fields
        // print as null.
        return "LearnTargetPost{" +
                "sku_mode='" + sku_mode + '\'' +
                ", user_id=" + user_id +
                ", submit_ino='" + submit_info + '\'' +
                '}';
    }
}
