package com.eltalix.yanxishe.modules.classs.entity;

import java.io.Serializable;

/**
 * One comment under a class notice; can_del tells whether the user may delete it.
 */
public class ClassNoticeComment implements Serializable {
    private String comment_id;
    private String name;
    private String content;
    private String can_del;

    public String getComment_id() {
        return comment_id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCan_del() {
        return can_del;
    }
}
