/*
 * Holds one class member: id, name, avatar, the is_gag flag, and the city, position and company
 * lines.
 */
package com.eltalix.yanxishe.entity;

/**
 * 班级成员（班长、同学）
 */
public class ClassMate {

    private String user_id;
    private String name;
    private String head_image;
    private int is_gag;
    private String city;
    private String position;
    private String company;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_image() {
        return head_image;
    }

    public int getIs_gag() {
        return is_gag;
    }

    /**
     * This is the only setter, so is_gag is the one field that can change after the member is
     * loaded, and a screen can flip it in place.
     */
    public void setIs_gag(int is_gag) {
        this.is_gag = is_gag;
    }

    public String getCity() {
        return city;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }
}
