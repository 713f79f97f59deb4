/*
 * Describes one semester entry of the camp list, filled by Gson from the keys named in each
 * @SerializedName and handed to list code through ListItem. Every String getter turns a missing
 * value into an empty string, so a row binding can pass the result straight to a text view, while
 * int fields fall back to 0. toString, by contrast, reads the raw fields and so prints null for
 * any absent string.
 */
package com.eltalix.yanxishe.modules.camp.bean;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;

public class CampListItemBean extends BaseNetData implements ListItem {

    @SerializedName("semester_id")
    private int semesterId;
    @SerializedName("title")
    private String title;
    /**
     * Java names here do not always follow the JSON keys: sukName reads sku_name, compTime reads
     * display_time and progress reads progress_percent, so search by key when tracing a server
     * field.
     */
    @SerializedName("sku_name")
    private String sukName;
    @SerializedName("teacher_name")
    private String teacherName;
    @SerializedName("teacher_position")
    private String teacherPosition;
    @SerializedName("head_image")
    private String headImage;
    @SerializedName("display_time")
    private String compTime;
    @SerializedName("state")
    private int state;
    @SerializedName("btn_name")
    private String btnName;
    @SerializedName("contact_word")
    private String contactWord;
    /**
     * Kept as an int that is 0 when absent; the same key name also appears on CampChildItem and
     * LatestSemesterBean.
     */
    @SerializedName("jump_exercise_id")
    private int jumpExerciseId;
    /**
     * Read as an int from progress_percent; no range check is applied, so whatever number arrives
     * is returned by getProgress.
     */
    @SerializedName("progress_percent")
    private int progress;

    public int getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(int semesterId) {
        this.semesterId = semesterId;
    }

    public String getTitle() {
        // The null-to-empty rule lives only in the getters; setTitle(null) stores null, and
        // toString will then show title='null'.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSukName() {
        return sukName == null ? "" : sukName;
    }

    public void setSukName(String sukName) {
        this.sukName = sukName;
    }

    public String getTeacherName() {
        return teacherName == null ? "" : teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPosition() {
        return teacherPosition == null ? "" : teacherPosition;
    }

    public void setTeacherPosition(String teacherPosition) {
        this.teacherPosition = teacherPosition;
    }

    public String getHeadImage() {
        return headImage == null ? "" : headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getCompTime() {
        return compTime == null ? "" : compTime;
    }

    public void setCompTime(String compTime) {
        this.compTime = compTime;
    }

    /**
     * Returned as received, 0 when the key is absent; no constant in this class names its values.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBtnName() {
        return btnName == null ? "" : btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public String getContactWord() {
        return contactWord == null ? "" : contactWord;
    }

    public void setContactWord(String contactWord) {
        this.contactWord = contactWord;
    }

    public int getJumpExerciseId() {
        return jumpExerciseId;
    }

    public void setJumpExerciseId(int jumpExerciseId) {
        this.jumpExerciseId = jumpExerciseId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "CampListItemBean{" +
                "semesterId=" + semesterId +
                ", title='" + title + '\'' +
                ", sukName='" + sukName + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherPosition='" + teacherPosition + '\'' +
                ", headImage='" + headImage + '\'' +
                ", compTime='" + compTime + '\'' +
                ", state=" + state +
                ", btnName='" + btnName + '\'' +
                ", contactWord='" + contactWord + '\'' +
                ", jumpExerciseId=" + jumpExerciseId +
                ", progress=" + progress +
                '}';
    }

    /**
     * Returns false for a single entry, which has no paging of its own.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

}
