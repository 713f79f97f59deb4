/*
 * Links a plan task to an article id and carries a has_audio flag kept as a string; neither value
 * is checked or converted here.
 */
package com.eltalix.yanxishe.entity;

public class StudyPlanTaskArticle {

    String article_id;
    String has_audio;//yes/no

    public String getArticle_id() {
        return article_id;
    }

    public String getHas_audio() {
        return has_audio;
    }

    public void setHas_audio(String has_audio) {
        this.has_audio = has_audio;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
}
