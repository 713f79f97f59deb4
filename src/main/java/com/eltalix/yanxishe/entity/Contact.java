/*
 * Holds a contact's avatar address, name and role as text; nothing in the class assigns them.
 */
package com.eltalix.yanxishe.entity;

/**
 * 通讯录联系人
 */
public class Contact {

    private String head_img;
    private String name;
    private String role;

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
