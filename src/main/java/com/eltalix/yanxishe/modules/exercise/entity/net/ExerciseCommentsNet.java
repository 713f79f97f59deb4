/*
 * Holds a comment listing response, split into a great-comment list and a latest-comment list.
 * hasMoreData looks only at the latest list. It returns true unless ArrayUtils.isListEmpty reports
 * that list as empty, so an empty latest list ends paging even if great comments came back.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.List;

public class ExerciseCommentsNet extends BaseNetData {
    /**
     * 优质评论列表
     */
    List<ExerciseCommentNet> great_comment_list;

    public List<ExerciseCommentNet> getGreat_comment_list() {
        return great_comment_list;
    }

    public void setGreat_comment_list(List<ExerciseCommentNet> great_comment_list) {
        this.great_comment_list = great_comment_list;
    }

    /**
     * 最新评论列表
     */
    List<ExerciseCommentNet> latest_comment_list;

    public List<ExerciseCommentNet> getLatest_comment_list() {
        return latest_comment_list;
    }

    public void setLatest_comment_list(List<ExerciseCommentNet> latest_comment_list) {
        this.latest_comment_list = latest_comment_list;
    }

    @Override
    public boolean hasMoreData() {
        return !ArrayUtils.isListEmpty(latest_comment_list);
    }
}
