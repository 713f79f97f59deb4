package com.eltalix.yanxishe.modules.classs.entity;

import java.io.Serializable;

/**
 * One class of a community: its name, id and community id (the rows of the class list, and the
 * class a notice is sent to).
 */
public class ClassInfo implements Serializable {
    private String name;
    private int class_id;
    private String community_id;

    public String getName() {
        return name;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }
}
