/*
 * Carries one page of course evaluation data: an int total, the regular and excellent comment
 * lists, a float course score and an is_comment int. It extends AbsBaseMultiNetData and answers
 * isListNotEmpty from comment_list alone.
 */
package com.eltalix.yanxishe.modules.comment.entity.net;

import com.eltalix.yanxishe.base.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.comment.entity.Comment;

import java.util.List;

public class CourseEvaluateList extends AbsBaseMultiNetData {

    private int total_comment_num;
    private List<Comment> comment_list;
    private List<Comment> excellent_comments_list;
    private float course_score;
    private int is_comment;

    public int getTotal_comment_num() {
        return total_comment_num;
    }

    public void setTotal_comment_num(int total_comment_num) {
        this.total_comment_num = total_comment_num;
    }

    public List<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public List<Comment> getExcellent_comments_list() {
        return excellent_comments_list;
    }

    public void setExcellent_comments_list(List<Comment> excellent_comments_list) {
        this.excellent_comments_list = excellent_comments_list;
    }

    public float getCourse_score() {
        return course_score;
    }

    public void setCourse_score(float course_score) {
        this.course_score = course_score;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    /**
     * Returns true only when comment_list is non-null and has at least one entry. A null or empty
     * list gives false, and one comment gives true. excellent_comments_list is ignored, so a page
     * with excellent comments but an empty comment_list still counts as empty.
     */
    @Override
    public boolean isListNotEmpty() {
        return comment_list != null && comment_list.size() > 0;
    }
}
