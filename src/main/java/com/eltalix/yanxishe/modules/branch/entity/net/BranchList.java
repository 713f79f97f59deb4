/*
 * Response payload built on BaseNetData that carries a list of Branch entries and one notice
 * string. hasMoreData always returns false, so this response never reports a further page.
 */
package com.eltalix.yanxishe.modules.branch.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.Branch;

import java.util.List;

public class BranchList extends BaseNetData {
    private List<Branch> community_list;
    private String notice;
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

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
