/*
 * Models one task in a study plan: course and task ids, display text, tag text and background, a
 * completion count and flag both held as strings, an optional article link and audio data.
 * completeTask is the only method with logic: it marks the task done once and bumps the stored
 * count. Fields have package access, so code in this package can bypass the setters.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class StudyPlanTask implements Serializable {

    String course_id;
    int task_id;
    String task_title;
    String task_abstract;
    String task_type;
    String tag_text;
    String tag_bgc;
    String complete_number;
    String has_complete;
    String task_time;
    StudyPlanTaskArticle article_info;

    //音频信息
    ArtAudioInfoData artAudioInfoData;

    public ArtAudioInfoData getArtAudioInfoData() {
        return artAudioInfoData;
    }

    public void setArtAudioInfoData(ArtAudioInfoData artAudioInfoData) {
        this.artAudioInfoData = artAudioInfoData;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_abstract() {
        return task_abstract;
    }

    public void setTask_abstract(String task_abstract) {
        this.task_abstract = task_abstract;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTag_text() {
        return tag_text;
    }

    public void setTag_text(String tag_text) {
        this.tag_text = tag_text;
    }

    public String getTag_bgc() {
        return tag_bgc;
    }

    public void setTag_bgc(String tag_bgc) {
        this.tag_bgc = tag_bgc;
    }

    public String getComplete_number() {
        return complete_number;
    }

    public void setComplete_number(String complete_number) {
        this.complete_number = complete_number;
    }

    public String getHas_complete() {
        return has_complete;
    }

    public void setHas_complete(String has_complete) {
        this.has_complete = has_complete;
    }

    public String getTask_time() {
        return task_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public StudyPlanTaskArticle getArticle_info() {
        return article_info;
    }

    public void setArticle_info(StudyPlanTaskArticle article_info) {
        this.article_info = article_info;
    }

    /**
     * Returns true only when this call changes the task from not done to done, and false when
     * has_complete was already "yes", leaving the count alone so repeated calls never add twice.
     */
    public boolean completeTask() {
        // Calling equals on the literal means a null has_complete counts as not complete instead
        // of throwing.
        if (!"yes".equals(getHas_complete())) {//如果已经完成了，就不需要重复完成了
            setHas_complete("yes");
            String completeNum = getComplete_number();
            try {
                // A count of "12" becomes "13". A null or non-numeric count throws
                // NumberFormatException, which is swallowed, so the flag is still set to "yes" and
                // true is returned with the count unchanged. "2147483647" wraps to "-2147483648"
                // on the int addition.
                int num = Integer.parseInt(completeNum);
                setComplete_number("" + (num + 1));
            } catch (NumberFormatException e) {
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // article_info prints in Object's default class-and-hash form because StudyPlanTaskArticle
        // has no toString override.
        return "StudyPlanTask{" +
                "course_id='" + course_id + '\'' +
                ", task_id=" + task_id +
                ", task_title='" + task_title + '\'' +
                ", task_abstract='" + task_abstract + '\'' +
                ", task_type='" + task_type + '\'' +
                ", tag_text='" + tag_text + '\'' +
                ", tag_bgc='" + tag_bgc + '\'' +
                ", complete_number='" + complete_number + '\'' +
                ", has_complete='" + has_complete + '\'' +
                ", task_time='" + task_time + '\'' +
                ", article_info=" + article_info +
                ", artAudioInfoData=" + artAudioInfoData +
                '}';
    }
}
