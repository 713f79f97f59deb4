/*
 * Holds only a list of MateListBean entries. Without a toString override, printing it shows only
 * the class name and hash code.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class RecommendResultBean {


    private List<MateListBean> mate_list;

    public List<MateListBean> getMate_list() {
        return mate_list;
    }

    public void setMate_list(List<MateListBean> mate_list) {
        this.mate_list = mate_list;
    }

}
