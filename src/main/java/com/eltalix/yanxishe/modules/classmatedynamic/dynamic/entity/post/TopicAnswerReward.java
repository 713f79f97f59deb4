/*
 * Post body with an answer id and a reward count, each taken as an int and kept as its decimal
 * string; both getters give "" until set.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class TopicAnswerReward extends BasePost {

    private String answer_id;
    private String reward_num;

    public String getAnswer_id() {
        if (answer_id == null) {
            return "";
        } else {
            return answer_id;
        }
    }

    public String getReward_num() {
        if (reward_num == null) {
            return "";
        } else {
            return reward_num;
        }
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = String.valueOf(answer_id);
    }

    /**
     * No range check here: setReward_num(-3) stores "-3".
     */
    public void setReward_num(int reward_num) {
        this.reward_num = String.valueOf(reward_num);
    }
}
