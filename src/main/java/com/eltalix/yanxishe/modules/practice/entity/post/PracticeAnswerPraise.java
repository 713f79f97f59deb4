/*
 * POST body for liking or unliking an answer. The ids are passed in as ints and kept as their
 * decimal strings, and getAction_desc turns the thumb type back into a user-facing label.
 */
package com.eltalix.yanxishe.modules.practice.entity.post;

import android.text.TextUtils;

import com.eltalix.yanxishe.base.BasePost;

/**
 * 点赞回答POST实体
 */
public class PracticeAnswerPraise extends BasePost {
    private String answer_id;
    private String thumb_type;

    /**
     * TextUtils.equals accepts null, so an unset thumb_type gives "取消点赞". Only the exact string
     * "1" gives "点赞"; for example setThumb_type(1) stores "1", while setThumb_type(0) stores "0"
     * and gives the cancel label.
     */
    public String getAction_desc(){
        return TextUtils.equals(thumb_type, "1") ? "点赞" : "取消点赞";
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public String getThumb_type() {
        return thumb_type;
    }

    /**
     * Stores the decimal text of the number, e.g. 42 becomes "42". Until this is called,
     * getAnswer_id returns null.
     */
    public void setAnswer_id(int answer_id) {
        this.answer_id = String.valueOf(answer_id);
    }

    public void setThumb_type(int thumb_type) {
        this.thumb_type = String.valueOf(thumb_type);
    }
}
