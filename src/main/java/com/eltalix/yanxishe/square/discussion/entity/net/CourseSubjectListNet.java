/*
 * Response model for a course's subject page. It carries the page titles, the linked course, a
 * top-right item and two subject lists. As an AbsBaseMultiNetData it answers the base class's
 * emptiness check. Every getter returns its field unchanged, so any of them may return null.
 */
package com.eltalix.yanxishe.square.discussion.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.square.discussion.entity.Subject;
import com.eltalix.yanxishe.square.discussion.entity.SubjectCourse;
import com.eltalix.yanxishe.square.discussion.entity.SubjectRude;

import java.util.List;

public class CourseSubjectListNet extends AbsBaseMultiNetData {

    private String extra_title;
    private String page_title;
    private SubjectCourse related_info;
    /**
     * Kept apart from topic_list. Neither list gets an empty-list fallback.
     */
    private List<Subject> related_topic_list;
    private SubjectRude right_top;
    private List<Subject> topic_list;

    public String getExtra_title() {
        return extra_title;
    }

    public String getPage_title() {
        return page_title;
    }

    public SubjectCourse getRelated_info() {
        return related_info;
    }

    public List<Subject> getRelated_topic_list() {
        return related_topic_list;
    }

    public SubjectRude getRight_top() {
        return right_top;
    }

    public List<Subject> getTopic_list() {
        return topic_list;
    }

    /**
     * Always true, even when both subject lists are null or empty, so the base class never treats
     * this response as empty. Code that reads the lists must still null-check them.
     */
    @Override
    public boolean isListNotEmpty() {
        return true;
    }

    public void setExtra_title(String extra_title) {
        this.extra_title = extra_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setRelated_info(SubjectCourse related_info) {
        this.related_info = related_info;
    }

    public void setRelated_topic_list(List<Subject> related_topic_list) {
        this.related_topic_list = related_topic_list;
    }

    public void setRight_top(SubjectRude right_top) {
        this.right_top = right_top;
    }

    public void setTopic_list(List<Subject> topic_list) {
        this.topic_list = topic_list;
    }
}
