package com.eltalix.yanxishe.modules.exercise.entity.local;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.yanxishe.entity.local.BaseLocalModle;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;

/**
 * Local model of one answer row, built from one ExerciseAnswerNet in the constructor. The
 * exercise id is the answer's id (the detail page and the praise request take it).
 */
public class ExerciseAnswerMolded extends BaseLocalModle<ExerciseAnswerNet> {
    int exerciseId;
    String userName;
    String userAvatar;
    String content;
    float score;
    String createTime;
    int praiseNumber;
    boolean praised;
    boolean collected;
    int commentNumber;

    public ExerciseAnswerMolded(ExerciseAnswerNet answerNet) {
        super(answerNet);
        exerciseId = answerNet.getAnswer_id();
        userName = answerNet.getUser_name();
        userAvatar = answerNet.getHead_image();
        content = answerNet.getContent();
        score = answerNet.getAnswer_score();
        createTime = answerNet.getCreate_time();
        praiseNumber = answerNet.getThumb_number();
        praised = RichTextUtils.isYes(answerNet.getIs_thumb());
        collected = answerNet.getIs_collected() == 1;
        commentNumber = answerNet.getComment_num();
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public float getScore() {
        return score;
    }

    /**
     * A score of 0 means the answer has not been scored yet.
     */
    public boolean shouldShowScore() {
        return score != 0f;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(int praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getCommentNumber() {
        return commentNumber;
    }
}
