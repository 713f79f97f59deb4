/*
 * Serializable source reference made up of a page URL, a PracticeTeacher and a title. None of its
 * getters replace null, unlike several sibling beans, so each may return null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class PracticeSourceInfo implements Serializable {
    private String page_url;
    private PracticeTeacher teacher;
    private String title;
    
    public String getPage_url() {
        return page_url;
    }
    
    public PracticeTeacher getTeacher() {
        return teacher;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
    
    public void setTeacher(PracticeTeacher teacher) {
        this.teacher = teacher;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
}
