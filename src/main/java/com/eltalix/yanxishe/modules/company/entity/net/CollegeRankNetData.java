/*
 * Holds a rank page response: a page title, a list of rank entries and the current user's own
 * entry, all read through plain getters. setRankType stamps one rank type onto every entry of the
 * list once the list is filled, and hasMoreData always reports false.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeRankData;

import java.util.List;

public class CollegeRankNetData extends BaseNetData {
    private String page_title;
    private List<CollegeRankData> rank_list;
    private CollegeRankData self_rank_info;

    public String getPage_title() {
        return page_title;
    }

    public List<CollegeRankData> getRank_list() {
        return rank_list;
    }

    public CollegeRankData getSelf_rank_info() {
        return self_rank_info;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }



    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    /**
     * Copies rankType into each element of rank_list only; self_rank_info keeps its own value.
     * Call it after rank_list is set: a null list makes this a no-op and an empty list changes
     * nothing.
     */
    public void setRankType(int rankType) {
        if(rank_list == null)return;
        for(int i = 0 ; i<rank_list.size(); i++){
            rank_list.get(i).setRankType(rankType);
        }
    }


    public void setRank_list(List<CollegeRankData> rank_list) {
        this.rank_list = rank_list;
    }

    public void setSelf_rank_info(CollegeRankData self_rank_info) {
        this.self_rank_info = self_rank_info;
    }
}
