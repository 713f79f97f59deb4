/*
 * Serializable description of one practice: content, stem, page URL, partin_num, and the practice
 * and topic ids. Only getPage_url replaces null with "". getContent and getStem return whatever
 * was set, null included, and the int fields read 0 until set.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class PracticeInfo implements Serializable {
    private String content;
    private String page_url;
    private int partin_num;
    private int practice_id;
    private String stem;
    private int topic_id;
    
    public String getContent() {
        return content;
    }
    
    /**
     * An unset URL comes back as an empty string, never null.
     */
    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }
    
    public int getPartin_num() {
        return partin_num;
    }
    
    public int getPractice_id() {
        return practice_id;
    }
    
    public String getStem() {
        return stem;
    }
    
    public int getTopic_id() {
        return topic_id;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
    
    public void setPartin_num(int partin_num) {
        this.partin_num = partin_num;
    }
    
    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }
    
    public void setStem(String stem) {
        this.stem = stem;
    }
    
    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }
}
