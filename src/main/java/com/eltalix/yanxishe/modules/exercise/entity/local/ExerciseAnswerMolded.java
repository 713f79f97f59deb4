package com.eltalix.yanxishe.modules.exercise.entity.local;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.yanxishe.entity.local.BaseLocalModle;
import com.eltalix.yanxishe.modules.degree.entity.net.ExerciseAnswerDetailNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;

/**
 * Local model of one answer, built from one ExerciseAnswerNet (a list row) or one
 * ExerciseAnswerDetailNet (the answer page, which alone carries the course title and share card).
 * The exercise id is the answer's id (the detail page and the praise request take it). Only the
 * detail gives the course the answer belongs to.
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
    String userId;
    int viewNumber;
    String skuModle;
    String courseId;
    String title;
    String authorTitle;
    String customizedTitle;
    String teacherName;
    String courseTeacherInfo;
    String courseTitle;
    ExerciseAnswerDetailNet.ShareInfo shareInfo;
    String scoreDes;
    String userTitleUrl;
    float userTitleUrlScale;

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
        userId = answerNet.getUser_id();
        viewNumber = answerNet.getView_number();
        skuModle = answerNet.getSku_mode();
        title = answerNet.getPractice_title();
        authorTitle = answerNet.getAuthor_title();
        customizedTitle = answerNet.getCustomized_title();
        teacherName = answerNet.getTeacher_name();
        courseTeacherInfo = answerNet.getTeacher_introduce();
        scoreDes = answerNet.getAnswer_score_desc();
        userTitleUrl = answerNet.getUser_title_url();
        userTitleUrlScale = answerNet.getScale();
    }

    public ExerciseAnswerMolded(ExerciseAnswerDetailNet detailNet) {
        super(null);
        exerciseId = detailNet.getAnswer_id();
        userName = detailNet.getUser_name();
        userAvatar = detailNet.getUser_image();
        content = detailNet.getContent();
        score = detailNet.getAnswer_score();
        createTime = detailNet.getCreate_time();
        praiseNumber = detailNet.getThumb_number();
        praised = RichTextUtils.isYes(detailNet.getIs_thumb());
        collected = detailNet.getIs_collected() == 1;
        commentNumber = detailNet.getComment_number();
        userId = detailNet.getUser_id();
        viewNumber = detailNet.getView_number();
        skuModle = detailNet.getSku_mode();
        courseId = detailNet.getCourse_id();
        title = detailNet.getPractice_title();
        authorTitle = detailNet.getAuthor_title();
        customizedTitle = detailNet.getCustomized_title();
        teacherName = detailNet.getTeacher_name();
        courseTeacherInfo = detailNet.getTeacher_introduce();
        courseTitle = detailNet.getCourse_title();
        shareInfo = detailNet.getShare_info();
        scoreDes = detailNet.getAnswer_score_desc();
        userTitleUrl = detailNet.getUser_title_url();
        userTitleUrlScale = detailNet.getScale();
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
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

    /**
     * The score in words (answer_score_desc), shown after the stars.
     */
    public String getScoreDes() {
        return scoreDes;
    }

    /**
     * The author's title badge (user_title_url) and its width in units of 12dp (scale).
     */
    public String getUserTitleUrl() {
        return userTitleUrl;
    }

    public float getUserTitleUrlScale() {
        return userTitleUrlScale;
    }

    public boolean isSxy2019Mode() {
        return "sxy19".equals(skuModle);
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

    public String getUserId() {
        return userId;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public String getSkuModle() {
        return skuModle;
    }

    /**
     * The course of the answer: given by the answer detail only (null for a list row).
     */
    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public String getCustomizedTitle() {
        return customizedTitle;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCouserTeacherInfo() {
        return courseTeacherInfo;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public ExerciseAnswerDetailNet.ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * The answer's feedback line, its comment, praise and view counts, as the answer rows show it
     * (ExerciseAnswerHolderV2): 3 comments, 10 praises and 200 views give "3评论·10点赞·200人看过".
     */
    public String getFeedbackInfo() {
        return commentNumber + "评论\u00B7" + praiseNumber + "点赞\u00B7" + viewNumber + "人看过";
    }
}
