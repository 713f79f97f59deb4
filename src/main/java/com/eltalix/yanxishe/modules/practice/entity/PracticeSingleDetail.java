/*
 * Serializable detail of a single practice. It combines a PracticeInfo, a category description and
 * an AnswerEditInfo that holds a button name and its page link. The outer getters return their
 * fields as stored, so either nested object may be null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class PracticeSingleDetail implements Serializable {
    private AnswerEditInfo answer_edit_info;
    private String category_desc;
    private PracticeInfo practice_info;
    
    public AnswerEditInfo getAnswer_edit_info() {
        return answer_edit_info;
    }
    
    public String getCategory_desc() {
        return category_desc;
    }
    
    public PracticeInfo getPractice_info() {
        return practice_info;
    }
    
    public void setAnswer_edit_info(AnswerEditInfo answer_edit_info) {
        this.answer_edit_info = answer_edit_info;
    }
    
    public void setCategory_desc(String category_desc) {
        this.category_desc = category_desc;
    }
    
    public void setPractice_info(PracticeInfo practice_info) {
        this.practice_info = practice_info;
    }
    
    /**
     * Both getters replace null with "", so the button label and link can be read without null
     * checks.
     */
    public static class AnswerEditInfo implements Serializable {
        private String btn_name;
        private String page_url;
    
        public String getBtn_name() {
            return btn_name == null ? "" : btn_name;
        }
    
        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }
    
        public void setBtn_name(String btn_name) {
            this.btn_name = btn_name;
        }
    
        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }
    }
}
