package com.eltalix.yanxishe.modules.discuss.entity.post;

import com.eltalix.yanxishe.base.BasePost;
import com.eltalix.yanxishe.modules.discuss.entity.CourseSubComment;

import java.util.List;

/**
 * Body of a new comment on an object (and sub-object): its text, the mentioned user ids, and the
 * comment type, and a rating (user_star, with its sub-ratings) when the comment scores the object.
 */
public class CommentPublish extends BasePost {
    private String obj_id;
    private String sub_obj_id;
    private String content;
    private List<String> keywords;
    private int type;
    private String user_star;
    private List<CourseSubComment> valuations;

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setSub_obj_id(String sub_obj_id) {
        this.sub_obj_id = sub_obj_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setValuations(List<CourseSubComment> valuations) {
        this.valuations = valuations;
    }

    public void setUser_star(String user_star) {
        this.user_star = user_star;
    }

    public void setType(int type) {
        this.type = type;
    }
}
