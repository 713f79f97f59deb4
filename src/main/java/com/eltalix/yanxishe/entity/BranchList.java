/*
 * Serializable holder for a notice string and a list of Branch objects, with the list stored and
 * returned by reference; serializing an instance with a non-empty list needs the list and every
 * Branch in it to be serializable too.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

public class BranchList implements Serializable{
    private String notice;
    private List<Branch> community_list;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public List<Branch> getCommunity_list() {
        return community_list;
    }

    public void setCommunity_list(List<Branch> community_list) {
        this.community_list = community_list;
    }

    @Override
    public String toString() {
        return "BranchList{" +
                "community_list=" + community_list +
                ", notice='" + notice + '\'' +
                '}';
    }
}
