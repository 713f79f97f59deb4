/*
 * Serializable pair of one answer card and its author's user info, used as an element of the
 * answers list in SquareAnswerNetData; both fields start null until their setters run.
 */
package com.eltalix.yanxishe.square.subjecthall.entity;

import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;

import java.io.Serializable;

public class SquareAnswerData implements Serializable {
    private AnswerDynamicItem card_info_answer;

    private ClassmateUserInfo user_info;

    public AnswerDynamicItem getCard_info_answer() {
        return card_info_answer;
    }

    public ClassmateUserInfo getUser_info() {
        return user_info;
    }

    public void setCard_info_answer(AnswerDynamicItem card_info_answer) {
        this.card_info_answer = card_info_answer;
    }

    public void setUser_info(ClassmateUserInfo user_info) {
        this.user_info = user_info;
    }
}
