/*
 * Response model for a subject list page. It holds the guide, page titles, a right-side title
 * link, tabs and the subjects. Only tab_list gets a non-null fallback. Emptiness is judged by
 * topic_list alone, so a page with tabs but no subjects counts as empty.
 */
package com.eltalix.yanxishe.square.discussion.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.square.discussion.entity.Subject;
import com.eltalix.yanxishe.square.discussion.entity.SubjectSubGuide;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectSubTab;
import com.eltalix.yanxishe.square.discussion.entity.SubjectSubTitle;
import com.eltalix.yanxishe.square.discussion.entity.SubjectSubTitleRight;

import java.util.ArrayList;
import java.util.List;

public class SubjectListNet extends AbsBaseMultiNetData {

    private SubjectSubGuide guide;
    /**
     * May be null; getPage_sub_titles has no fallback.
     */
    private List<SubjectSubTitle> page_sub_titles;
    private String page_title;
    private SubjectSubTitleRight page_title_right;

    private List<SubjectSubTab> tab_list;
    private List<Subject> topic_list;

    public SubjectSubGuide getGuide() {
        return guide;
    }

    public List<SubjectSubTitle> getPage_sub_titles() {
        return page_sub_titles;
    }

    public String getPage_title() {
        return page_title;
    }

    public SubjectSubTitleRight getPage_title_right() {
        return page_title_right;
    }

    /**
     * When unset, each call builds a new empty list, so anything added to it is not kept. A list
     * that was set is returned as the same object.
     */
    public List<SubjectSubTab> getTab_list() {
        return tab_list==null?new ArrayList<>():tab_list;
    }

    public List<Subject> getTopic_list() {
        return topic_list;
    }

    /**
     * Needs topic_list to be non-null and non-empty. For example, null gives false, an empty list
     * gives false and one subject gives true. The tabs, guide and titles do not affect the result.
     */
    @Override
    public boolean isListNotEmpty() {
        return topic_list!=null&&topic_list.size()>0;
    }

    public void setGuide(SubjectSubGuide guide) {
        this.guide = guide;
    }

    public void setPage_sub_titles(List<SubjectSubTitle> page_sub_titles) {
        this.page_sub_titles = page_sub_titles;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setPage_title_right(SubjectSubTitleRight page_title_right) {
        this.page_title_right = page_title_right;
    }

    public void setTab_list(List<SubjectSubTab> tab_list) {
        this.tab_list = tab_list;
    }

    public void setTopic_list(List<Subject> topic_list) {
        this.topic_list = topic_list;
    }
}
