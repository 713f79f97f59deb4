/*
 * Holds one response of comments: the regular and hot comment lists, a course score, shared extra
 * reply info, an is_comment flag and a total count, all read and written through plain getters and
 * setters. It fits the multi-list base type by answering two questions. The answer to whether more
 * data follows is fixed at false. The answer to whether the list has entries looks only at the
 * regular comment list.
 */
package com.eltalix.yanxishe.modules.discuss.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.ReplyExtra;

import java.util.List;

public class CommentList extends AbsBaseMultiNetData {
    private List<Comment> comment_list;
    private float course_score;
    private ReplyExtra extra_info;
    private List<Comment> hot_comment_list;
    private int is_comment;

    private int total_comment_num;

    public List<Comment> getComment_list() {
        return comment_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public float getCourse_score() {
        return course_score;
    }

    public ReplyExtra getExtra_info() {
        return extra_info;
    }

    public List<Comment> getHot_comment_list() {
        return hot_comment_list;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getTotal_comment_num() {
        return total_comment_num;
    }

    @Override
    public boolean isListNotEmpty() {
        // Null and empty both give false, and hot_comment_list is ignored, so a response with only
        // hot comments still counts as empty.
        return comment_list != null && comment_list.size() > 0;
    }

    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    public void setCourse_score(float course_score) {
        this.course_score = course_score;
    }

    public void setExtra_info(ReplyExtra extra_info) {
        this.extra_info = extra_info;
    }

    public void setHot_comment_list(List<Comment> hot_comment_list) {
        this.hot_comment_list = hot_comment_list;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setTotal_comment_num(int total_comment_num) {
        this.total_comment_num = total_comment_num;
    }
}
