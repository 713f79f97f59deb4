package com.eltalix.yanxishe.entity;

import com.eltalix.yanxishe.modules.discuss.entity.CourseSubCommentList;

import java.io.Serializable;
import java.util.List;

/**
 * A question put to a live's audience (a vote, or the satisfaction question with its scored
 * reasons): its stem and options, the asking teacher and how many seconds it stays open.
 */
public class Question implements Serializable {
    private String question_id;
    private String course_id;
    private String stem;
    private List<String> vote_options;
    private int duration;
    private String teacher_name;
    private String teacher_head_image;
    private CourseSubCommentList sub_valuations;
    private int is_nps_vote;

    public String getQuestion_id() {
        return question_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getStem() {
        return stem;
    }

    public List<String> getVote_options() {
        return vote_options;
    }

    public int getDuration() {
        return duration;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public int getIs_nps_vote() {
        return is_nps_vote;
    }

    public CourseSubCommentList getSub_valuations() {
        return sub_valuations;
    }
}
