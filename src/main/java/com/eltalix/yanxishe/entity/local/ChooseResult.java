package com.eltalix.yanxishe.entity.local;

import com.eltalix.yanxishe.entity.ChooseAnswer;

import java.io.Serializable;
import java.util.List;

/**
 * A closed vote as the live chat hands it to the result dialogs: the option tallies, the question,
 * the result/share pages and, for an NPS vote (is_nps_vote 1), the course score and the number of votes.
 */
public class ChooseResult implements Serializable {
    private List<ChooseAnswer> answer_stat;
    private String question_id;
    private String vote_result_url;
    private String vote_share_url;
    private int is_nps_vote;
    private float course_score;
    private int vote_num;

    public List<ChooseAnswer> getAnswer_stat() {
        return answer_stat;
    }

    public void setAnswer_stat(List<ChooseAnswer> answer_stat) {
        this.answer_stat = answer_stat;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getVote_result_url() {
        return vote_result_url;
    }

    public void setVote_result_url(String vote_result_url) {
        this.vote_result_url = vote_result_url;
    }

    public String getVote_share_url() {
        return vote_share_url;
    }

    public void setVote_share_url(String vote_share_url) {
        this.vote_share_url = vote_share_url;
    }

    public int getIs_nps_vote() {
        return is_nps_vote;
    }

    public void setIs_nps_vote(int is_nps_vote) {
        this.is_nps_vote = is_nps_vote;
    }

    public float getCourse_score() {
        return course_score;
    }

    public void setCourse_score(float course_score) {
        this.course_score = course_score;
    }

    public int getVote_num() {
        return vote_num;
    }

    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }
}
