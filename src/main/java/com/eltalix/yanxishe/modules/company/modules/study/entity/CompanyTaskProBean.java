/*
 * Carries a progress page made of a title, a list of study cards and a list of group entries;
 * hasMoreData always returns false, so it is handled as one complete result.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyCardBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyTaskProBean extends BaseNetData {

    private String page_title;

    private List<StudyCardBean> card_list;

    /**
     * Declared as ArrayList rather than List, so its setter accepts only that implementation,
     * while card_list takes any List.
     */
    private ArrayList<GroupInfo> group_info;


    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<StudyCardBean> getCard_list() {
        return card_list;
    }

    public ArrayList<GroupInfo> getGroup_info() {
        return group_info;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setCard_list(List<StudyCardBean> card_list) {
        this.card_list = card_list;
    }

    public void setGroup_info(ArrayList<GroupInfo> group_info) {
        this.group_info = group_info;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }
}
