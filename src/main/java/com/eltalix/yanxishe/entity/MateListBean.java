/*
 * A classmate who can be invited: id, name, head image, city and position, all strings read
 * through getters; the class sets none of them itself.
 */
package com.eltalix.yanxishe.entity;

/**
 * 可邀请的同学
 */
public class MateListBean {

    private String user_id;
    private String name;
    private String head_image;
    private String city;
    private String position;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getCity() {
        return city;
    }

    public String getPosition() {
        return position;
    }
}
