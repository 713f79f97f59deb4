/*
 * Holds an announcement's content text and an integer user_type. Both are read and written through
 * plain getters and setters with no checks.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;

public class Announcement implements Serializable {
    String content;
    int user_type;

    public String getContent() {
        return content;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
