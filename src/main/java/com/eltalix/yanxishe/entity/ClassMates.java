/*
 * Carries a class's members as ClassMate entries, together with an int allow_invite flag. The
 * sample entry has the keys user_id, user_logo, task_status and user_logged.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * 学习搭子
 */

public class ClassMates {

    /**
     * allow_invite : 1
     * mate_list : [{"user_id":"110192","user_logo":"https://xxx.png","task_status":2,"user_logged":1}]
     */

    private int allow_invite;
    /**
     * Returned as stored, not copied, and may be null if never set.
     */
    private List<ClassMate> mate_list;

    public int getAllow_invite() {
        return allow_invite;
    }

    public void setAllow_invite(int allow_invite) {
        this.allow_invite = allow_invite;
    }

    public List<ClassMate> getMate_list() {
        return mate_list;
    }

    public void setMate_list(List<ClassMate> mate_list) {
        this.mate_list = mate_list;
    }

    @Override
    public String toString() {
        return "ClassMates{" +
                "allow_invite=" + allow_invite +
                ", mate_list=" + mate_list +
                '}';
    }
}
