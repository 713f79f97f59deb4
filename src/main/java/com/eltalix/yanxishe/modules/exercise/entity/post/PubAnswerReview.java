package com.eltalix.yanxishe.modules.exercise.entity.post;

/**
 * A reviewer's verdict on an answer: the answer, its author, the comment and the score.
 */
public class PubAnswerReview extends BasePost {
    String answer_id;
    String author_id;
    String review_comment;
    String score;

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setReview_comment(String review_comment) {
        this.review_comment = review_comment;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
