package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A learner's submission shown in a course's list: the author's avatar and the text.
 */
public class SubmitInfo implements Serializable {

    private String avatar;
    private String content;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
