/*
 * Holds a reply count and the list of reply details. reply_num is stored on its own, so nothing
 * keeps it equal to the list size.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class CourseSecondaryComment {
    private int reply_num;
    /**
     * Stays null until setReply_list is called.
     */
    private List<CourseSecondaryCommentDetail> reply_list;

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public List<CourseSecondaryCommentDetail> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<CourseSecondaryCommentDetail> reply_list) {
        this.reply_list = reply_list;
    }

    @Override
    public String toString() {
        return "CourseSecondaryComment [reply_num=" + reply_num + ", reply_list=" + reply_list + "]";
    }


}
