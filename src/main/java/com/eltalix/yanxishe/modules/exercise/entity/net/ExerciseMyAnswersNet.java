/*
 * Wraps the current user's list of exercise answers for a paged list, along with two server string
 * flags. red_dot and is_reviewer are turned into booleans through RichTextUtils.isTrue. getList
 * hands the answer list to the paging base class, and hasMoreData keeps loading while a page comes
 * back with answers.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;

import java.io.Serializable;
import java.util.List;

public class ExerciseMyAnswersNet extends BaseNetListData<ExerciseAnswerNet> implements Serializable {

    String red_dot;
    List<ExerciseAnswerNet> answer_list;
    boolean hasReviewTask;
    boolean isReviewer;
    String is_reviewer;

    public String getRed_dot() {
        return red_dot == null ? "" : red_dot;
    }

    /**
     * Derived from red_dot, not from the hasReviewTask field, so a review task is reported exactly
     * when RichTextUtils.isTrue accepts the red_dot string.
     */
    public boolean isHasReviewTask() {
        return RichTextUtils.isTrue(red_dot);
    }

    public void setRed_dot(String red_dot) {
        this.red_dot = red_dot;
    }

    public List<ExerciseAnswerNet> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<ExerciseAnswerNet> answer_list) {
        this.answer_list = answer_list;
    }

    public String getIs_reviewer() {
        return is_reviewer == null ? "" : is_reviewer;
    }

    public void setIs_reviewer(String is_reviewer) {
        this.is_reviewer = is_reviewer;
    }

    /**
     * Reads is_reviewer through RichTextUtils.isTrue rather than returning the isReviewer field.
     */
    public boolean isReviewer() {
        return RichTextUtils.isTrue(is_reviewer);
    }

    @Override
    public String toString() {
        return "ExerciseMyAnswersNet{" +
                "red_dot='" + red_dot + '\'' +
                ", answer_list=" + answer_list +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        // A page with at least one answer signals that another page may follow; a null or empty
        // list, as ListUtils.isEmpty judges it, ends paging.
        return !ListUtils.isEmpty(answer_list);
    }

    @Override
    public List<ExerciseAnswerNet> getList() {
        return answer_list;
    }
}
