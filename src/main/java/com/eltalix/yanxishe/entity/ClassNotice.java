/*
 * Holds a class's reminder state: the remind_wait flag and the members still listed in
 * unfinish_list as ClassMate entries. toString prints both.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * 班级通知
 */
public class ClassNotice {

    /**
     * remind_wait : 1
     * unfinish_list : [{"user_id":"123456","user_logo":"http://xxx.png","user_logged":1}]
     */

    private int remind_wait;//0表示可以提醒，1表示不可提醒
    /**
     * Sample entries carry only user_id, user_logo and user_logged, so no task status comes with
     * them.
     */
    private List<ClassMate> unfinish_list;

    public int getRemind_wait() {
        return remind_wait;
    }

    public void setRemind_wait(int remind_wait) {
        this.remind_wait = remind_wait;
    }

    public List<ClassMate> getUnfinish_list() {
        return unfinish_list;
    }

    public void setUnfinish_list(List<ClassMate> unfinish_list) {
        this.unfinish_list = unfinish_list;
    }

    @Override
    public String toString() {
        return "ClassNotice{" +
                "remind_wait=" + remind_wait +
                ", unfinish_list=" + unfinish_list +
                '}';
    }
}
