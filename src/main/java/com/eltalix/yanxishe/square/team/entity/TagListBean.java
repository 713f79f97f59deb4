package com.eltalix.yanxishe.square.team.entity;

import java.io.Serializable;

/**
 * A label of a study team (also a choice of the team list's filter): its id and name, and whether the
 * filter has it checked.
 */
public class TagListBean implements Serializable {
    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
