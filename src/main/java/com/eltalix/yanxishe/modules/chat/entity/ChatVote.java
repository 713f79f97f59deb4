/*
 * Holds one chat vote as a plain serializable bean. It carries the question stem, the teacher's
 * name and head image, a sequence string, a count, the list of ChooseAnswer results and a course
 * score. Each field is read and written only through its getter and setter, with no checks, so
 * null strings and lists pass through unchanged.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import com.eltalix.yanxishe.entity.ChooseAnswer;

import java.io.Serializable;
import java.util.List;

public class ChatVote implements Serializable{
    /**
     * A float score, and the only field that toString leaves out.
     */
    private float course_score;
    private String stem;
    private String teacher_head_image;
    private String teacher_name;
    private int vote_num;
    /**
     * Kept as the caller's own list reference, so changes made to that list after setVote_result
     * show through getVote_result.
     */
    private List<ChooseAnswer> vote_result;
    private String vote_seq;

    public float getCourse_score() {
        return course_score;
    }

    public String getStem() {
        return stem;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public int getVote_num() {
        return vote_num;
    }

    public List<ChooseAnswer> getVote_result() {
        return vote_result;
    }

    public String getVote_seq() {
        return vote_seq;
    }

    public void setCourse_score(float course_score) {
        this.course_score = course_score;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }

    public void setVote_result(List<ChooseAnswer> vote_result) {
        this.vote_result = vote_result;
    }

    public void setVote_seq(String vote_seq) {
        this.vote_seq = vote_seq;
    }

    @Override
    public String toString() {
        // Strings are printed inside single quotes, while the count and the list are printed
        // unquoted; a null field prints as null.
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
