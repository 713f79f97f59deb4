/*
 * A teacher record set when it is deserialized and Serializable for a Bundle.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页课程卡的讲师: 姓名、职位、头像.
 */
public class DiscoveryTeacher implements Serializable {

    private String name;

    private String position;

    /**
     * The name and position can be changed after parsing, but the avatar cannot, because it has no
     * setter.
     */
    private String head_image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHead_image() {
        return head_image;
    }
}
