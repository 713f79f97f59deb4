/*
 * Serializable holder for a vote card, which Chat keeps as vote_card: teacher name and head image,
 * stem, sequence, count and a list of ChooseAnswer results. Values are stored as given with no
 * checks, and no serialVersionUID is declared, so adding, removing or retyping a field changes the
 * default one and stops older serialized copies from being read back.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天中 投票卡片信息实体类
 */
public class ChatVote implements Serializable{
    private String teacher_name;
    private String teacher_head_image;
    private String stem;
    /**
     * A String, unlike the int vote_num, so any text is accepted and it is never compared
     * numerically here.
     */
    private String vote_seq;
    private int vote_num;
    private List<ChooseAnswer> vote_result;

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
