/*
 * Holds the live page tab setup from a network reply: the list of P2PLiveType tabs, the index of
 * the tab to select first, and a title with a title button. hasMoreData is always false, so the
 * reply is read as one complete page.
 */
package com.eltalix.yanxishe.modules.p2plive.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveType;

import java.util.List;

public class P2PLiveTypeList extends BaseNetData {
    /**
     * Index into page_type_list. It keeps Java's default of 0 if never set, which points at the
     * first tab, and it is returned as stored, without any bound check against the list size.
     */
    private int default_tab_index;

    private List<P2PLiveType> page_type_list;

    private String title;

    private ApplyInfo title_btn;

    public int getDefault_tab_index() {
        return default_tab_index;
    }

    public List<P2PLiveType> getPage_type_list() {
        return page_type_list;
    }

    public String getTitle() {
        return title;
    }

    public ApplyInfo getTitle_btn() {
        return title_btn;
    }

    public void setDefault_tab_index(int default_tab_index) {
        this.default_tab_index = default_tab_index;
    }

    public void setPage_type_list(List<P2PLiveType> page_type_list) {
        this.page_type_list = page_type_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_btn(ApplyInfo title_btn) {
        this.title_btn = title_btn;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
