/*
 * Adds one name_phone string to what BasePostEntity carries; toString shows only that field and
 * none of the inherited state.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.template.BasePostEntity;

public class ContactPost extends BasePostEntity {
    private String name_phone;

    public String getName_phone() {
        return name_phone;
    }

    public void setName_phone(String name_phone) {
        this.name_phone = name_phone;
    }

    @Override
    public String toString() {
        return "ContactPost{" +
                "name_phone='" + name_phone + '\'' +
                '}';
    }
}
