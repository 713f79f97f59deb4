package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

/**
 * One answer of a question round: the member chosen or scored, and the score when scoring.
 */
public class UserAnswer implements Serializable {

    private String user_id;

    private int score;

    public UserAnswer(String user_id) {
        this.user_id = user_id;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
