/*
 * Request body for posting a comment: semester id, the object commented on, the text, and the
 * comment and user name it replies to, all strings set one by one, with no getters.
 */
package com.eltalix.yanxishe.modules.college.entity.post;

import java.io.Serializable;

/**
 * 提交的一条评论
 */
public class PostComment implements Serializable {
    String semester_id;
    String object_id;
    String content;
    String to_comment_id;
    String to_user_name;

    public void setSemester_id(String semester_id) {
        this.semester_id = semester_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }
}
