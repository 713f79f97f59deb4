/*
 * Response data for the subject list page: the subjects themselves, plus a page title, sub titles,
 * a right-hand title entry, tabs and a guide. It extends the shared multi-list net data type.
 * isListNotEmpty judges content from topic_list alone. Apart from getTab_list, getters return
 * fields as stored, so they may be null.
 */
package com.eltalix.yanxishe.modules.trtc.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.trtc.entity.Subject;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubGuide;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubTab;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubTitle;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubTitleRight;

import java.util.ArrayList;
import java.util.List;

public class SubjectListNet extends AbsBaseMultiNetData {
    private List<Subject> topic_list;
    private String page_title;
    private List<SubjectSubTitle> page_sub_titles;
    private SubjectSubTitleRight page_title_right;
    private List<SubjectSubTab> tab_list;
    private SubjectSubGuide guide;

    public List<Subject> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<Subject> topic_list) {
        this.topic_list = topic_list;
    }

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public List<SubjectSubTitle> getPage_sub_titles() {
        return page_sub_titles;
    }

    public void setPage_sub_titles(List<SubjectSubTitle> page_sub_titles) {
        this.page_sub_titles = page_sub_titles;
    }

    public SubjectSubTitleRight getPage_title_right() {
        return page_title_right;
    }

    public void setPage_title_right(SubjectSubTitleRight page_title_right) {
        this.page_title_right = page_title_right;
    }

    public SubjectSubGuide getGuide() {
        return guide;
    }

    public void setGuide(SubjectSubGuide guide) {
        this.guide = guide;
    }

    public List<SubjectSubTab> getTab_list() {
        // A null tab list yields a new empty ArrayList on every call and is not stored, so items
        // added to it are lost; a non-null list is returned as the same instance.
        if (tab_list == null) {
            return new ArrayList<>();
        }
        return tab_list;
    }

    public void setTab_list(List<SubjectSubTab> tab_list) {
        this.tab_list = tab_list;
    }

    @Override
    public boolean isListNotEmpty() {
        // False for a null or empty topic_list whatever the other fields hold; e.g. a response
        // with tabs and a title but zero topics counts as empty.
        return topic_list != null && topic_list.size() > 0;
    }
}
