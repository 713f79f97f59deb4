/*
 * POST body for collecting an answer, holding the answer id and the collect type as plain strings,
 * with no defaults applied by the getters.
 */
package com.eltalix.yanxishe.modules.practice.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * 收藏回答POST实体
 */
public class PracticeAnswerCollect extends BasePost {
    private String answer_id;
    private String collect_type;

    public String getAnswer_id() {
        return answer_id;
    }

    public String getCollect_type() {
        return collect_type;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public void setCollect_type(String collect_type) {
        this.collect_type = collect_type;
    }
}
