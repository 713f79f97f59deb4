package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

/**
 * The author of a practice answer or topic (an answer's author, a topic's author_info).
 */
public class PracticeAuthor implements Serializable {
    private String head_img;
    private String name;
    private String position;
    private String excellent_icon;

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getExcellent_icon() {
        return excellent_icon;
    }
}
