/*
 * Pairs one answer card with its user info. Because the class is Serializable, both field types
 * must also be Serializable for an instance to be written out.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;

import java.io.Serializable;

public class SquareAnswerData implements Serializable{
    private ClassmateUserInfo user_info;
    private AnswerDynamicItem card_info_answer;


    public AnswerDynamicItem getCard_info_answer() {
        return card_info_answer;
    }

    public void setCard_info_answer(AnswerDynamicItem card_info_answer) {
        this.card_info_answer = card_info_answer;
    }

    public ClassmateUserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(ClassmateUserInfo user_info) {
        this.user_info = user_info;
    }
}
