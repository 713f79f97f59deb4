/*
 * Describes one vote card: teacher name and head image, the question stem, the vote count, the
 * per-answer results and a sequence string. It is a mutable serializable bean whose only behaviour
 * is toString. Note that Chat.vote_card uses a different ChatVote class imported from another
 * package, not this one.
 */
package com.eltalix.yanxishe.modules.chatold.entity;

import com.eltalix.yanxishe.entity.ChooseAnswer;

import java.io.Serializable;
import java.util.List;

public class ChatVote implements Serializable {

    private String teacher_name;//老师名字
    private String teacher_head_image;//老师头像
    private String stem;//题干
    /**
     * This count is stored as given. Nothing ties it to the size or contents of vote_result, so
     * the two can disagree.
     */
    private int vote_num;//投票人数
    /**
     * Stored and returned by reference. The toString output depends on ChooseAnswer's own
     * toString.
     */
    private List<ChooseAnswer> vote_result;
    private String vote_seq;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public int getVote_num() {
        return vote_num;
    }

    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }

    public List<ChooseAnswer> getVote_result() {
        return vote_result;
    }

    public void setVote_result(List<ChooseAnswer> vote_result) {
        this.vote_result = vote_result;
    }

    public String getVote_seq() {
        return vote_seq;
    }

    public void setVote_seq(String vote_seq) {
        this.vote_seq = vote_seq;
    }

    /**
     * Fields are printed in a different order from their declaration: vote_seq comes before
     * vote_num. String fields are quoted, and a null one prints as the word null inside the
     * quotes. For example, an unset stem gives stem='null', and an unset vote_num gives
     * vote_num=0.
     */
    @Override
    public String toString() {
        return "ChatVote{" +
                "teacher_name='" + teacher_name + '\'' +
                ", teacher_head_image='" + teacher_head_image + '\'' +
                ", stem='" + stem + '\'' +
                ", vote_seq='" + vote_seq + '\'' +
                ", vote_num=" + vote_num +
                ", vote_result=" + vote_result +
                '}';
    }
}
