/*
 * Several answers are deleted in one request by listing all their ids.
 */
package com.eltalix.yanxishe.modules.practice.entity.post;

import com.eltalix.yanxishe.base.BasePost;

import java.util.List;

/**
 * 删除作业POST实体
 */
public class PracticeDelete extends BasePost {
    private List<Integer> answer_ids;

    public void setAnswer_ids(List<Integer> answer_ids) {
        this.answer_ids = answer_ids;
    }
}
