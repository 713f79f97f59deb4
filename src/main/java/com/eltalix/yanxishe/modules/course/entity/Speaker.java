package com.eltalix.yanxishe.modules.course.entity;

import java.io.Serializable;

/**
 * The speaker of a question or a reward row as the server sends it: id, name, head image and title.
 */
public class Speaker implements Serializable {
    private String speaker_id;
    private String speaker_name;
    private String head_image;
    private String author_title;
    private int answer_id;

    public String getSpeaker_id() {
        return speaker_id;
    }

    public String getSpeaker_name() {
        return speaker_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public int getAnswer_id() {
        return answer_id;
    }
}
