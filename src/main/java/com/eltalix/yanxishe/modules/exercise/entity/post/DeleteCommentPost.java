/*
 * Request body naming one answer comment to delete by its id. The getter returns an empty string
 * in place of a null id, so callers reading through it never get null.
 */
package com.eltalix.yanxishe.modules.exercise.entity.post;

public class DeleteCommentPost extends BasePost {
    String answer_comment_id;

    public DeleteCommentPost(String answer_comment_id) {
        this.answer_comment_id = answer_comment_id;
    }

    @Override
    public String toString() {
        return "DeleteCommentPost{" +
                "answer_comment_id='" + answer_comment_id + '\'' +
                '}';
    }

    public String getAnswer_comment_id() {
        return answer_comment_id == null?"":answer_comment_id;
    }

    public void setAnswer_comment_id(String answer_comment_id) {
        this.answer_comment_id = answer_comment_id;
    }
}
