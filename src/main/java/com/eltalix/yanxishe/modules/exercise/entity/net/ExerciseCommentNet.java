package com.eltalix.yanxishe.modules.exercise.entity.net;

import java.io.Serializable;

/**
 * A comment on an exercise answer: its author with the author's title badge (url and width
 * scale) and its text.
 */
public class ExerciseCommentNet implements Serializable {

    private String comment_id;
    private String user_name;
    private String author_title;
    private String user_title_url;
    private float scale;
    private String content;

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public float getScale() {
        return scale;
    }

    public String getContent() {
        return content;
    }
}
