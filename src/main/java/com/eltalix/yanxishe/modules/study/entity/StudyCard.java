/*
 * Carries the data for one study card: identity and display fields, plus optional lists and
 * sub-objects such as news items, courses, notes, practice subjects and answers, a reviewer block,
 * a shared-answer block and community info. It is a plain bean with a getter and setter for every
 * field and no logic beyond the defaults noted below, so every object field stays null until set.
 * Because it is Serializable, Java serialization of a card succeeds only if every non-null field
 * value is itself serializable.
 */
package com.eltalix.yanxishe.modules.study.entity;

import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyDailyItem;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.entity.StudyPracticeAnswer;
import com.eltalix.yanxishe.entity.StudyScore;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.study.entity.net.StudyReviewer;

import java.io.Serializable;
import java.util.List;

public class StudyCard implements Serializable{
    private String card_name;
    private String frame_type;
    private String card_id;
    /**
     * A primitive int, so it reads 0 when never set, while the String fields read null.
     */
    private int is_valid;
    private String allow_entire;
    private List<StudyDailyItem> news_list;
    private Art topic_info;
    private List<CourseBase> course_list;
    private String card_tips;
    private List<StudyNote> note_article;
    private StudyScore credit_info;
    private List<ExerciseDetailNet> practice_subject;
    private List<StudyPracticeAnswer> practice_answer_list;
    /**
     * Holds a single StudyReviewer, not a List.
     */
    private StudyReviewer reviewer_list;
    private String skuDes;
    /**
     * Starts true, so it reads true unless set to false; under JavaBeans naming the accessor pair
     * exposes it as the property titlePadding.
     */
    private boolean isTitlePadding = true;
    /**
     * Typed as StudyWednesday, which pairs a banner card with an answer list.
     */
    private StudyWednesday answer_share;
    private CommunityInfo community_info;
    /**
     * Starts false; under JavaBeans naming the accessor pair exposes it as the property firstOne.
     */
    private boolean isFirstOne = false;

    public boolean isFirstOne() {
        return isFirstOne;
    }

    public void setFirstOne(boolean firstOne) {
        isFirstOne = firstOne;
    }

    /**
     * The only getter in this class that guards against null, returning an empty string instead;
     * every other getter returns its field as stored.
     */
    public String getSkuDes() {
        return skuDes == null ? "" : skuDes;
    }

    public void setSkuDes(String skuDes) {
        this.skuDes = skuDes;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getFrame_type() {
        return frame_type;
    }

    public void setFrame_type(String frame_type) {
        this.frame_type = frame_type;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public String getAllow_entire() {
        return allow_entire;
    }

    public void setAllow_entire(String allow_entire) {
        this.allow_entire = allow_entire;
    }

    public List<StudyDailyItem> getNews_list() {
        return news_list;
    }

    public void setNews_list(List<StudyDailyItem> news_list) {
        this.news_list = news_list;
    }

    public Art getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(Art topic_info) {
        this.topic_info = topic_info;
    }

    public List<CourseBase> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseBase> course_list) {
        this.course_list = course_list;
    }

    public String getCard_tips() {
        return card_tips;
    }

    public void setCard_tips(String card_tips) {
        this.card_tips = card_tips;
    }

    public List<StudyNote> getNote_article() {
        return note_article;
    }

    public void setNote_article(List<StudyNote> note_article) {
        this.note_article = note_article;
    }

    public StudyScore getCredit_info() {
        return credit_info;
    }

    public void setCredit_info(StudyScore credit_info) {
        this.credit_info = credit_info;
    }

    public List<ExerciseDetailNet> getPractice_subject() {
        return practice_subject;
    }

    public void setPractice_subject(List<ExerciseDetailNet> practice_subject) {
        this.practice_subject = practice_subject;
    }

    public List<StudyPracticeAnswer> getPractice_answer_list() {
        return practice_answer_list;
    }

    public void setPractice_answer_list(List<StudyPracticeAnswer> practice_answer_list) {
        this.practice_answer_list = practice_answer_list;
    }

    public StudyReviewer getReviewer_list() {
        return reviewer_list;
    }

    public void setReviewer_list(StudyReviewer reviewer_list) {
        this.reviewer_list = reviewer_list;
    }

    public boolean isTitlePadding() {
        return isTitlePadding;
    }

    public void setTitlePadding(boolean titlePadding) {
        isTitlePadding = titlePadding;
    }

    public StudyWednesday getAnswer_share() {
        return answer_share;
    }

    public void setAnswer_share(StudyWednesday answer_share) {
        this.answer_share = answer_share;
    }

    public CommunityInfo getCommunity_info() {
        return community_info;
    }

    public void setCommunity_info(CommunityInfo community_info) {
        this.community_info = community_info;
    }

    public StudyCard() {
    }
}
