/*
 * Request body holding a practice id and answer content; null fields read back as empty strings.
 */
package com.eltalix.yanxishe.modules.exercise.entity.post;

/**
 * Deprecated; PubEAnswerPost carries the same two fields plus an action type and answer id.
 */
@Deprecated
public class PublishAnswerPost extends BasePost {


    /**
     * 练习id
     */
    String practice_id;

    /**
     * 答案内容
     */
    String content;

    public PublishAnswerPost(String practice_id, String content) {
        this.practice_id = practice_id;
        this.content = content;
    }

    public String getPractice_id() {
        return practice_id == null ? "" : practice_id;
    }

    public void setPractice_id(String practice_id) {
        this.practice_id = practice_id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
