/*
 * Keeps one course's study context as a LitePal row: the ids that locate it, its type and course
 * type, display texts and images, an FM flag and a company id. The accessors do no checks or
 * conversion, so values come back exactly as they were set. LitePal takes each field name as its
 * column name, so renaming a field changes the stored column.
 */
package com.eltalix.yanxishe.database.model;

/**
 * The one "continue where you left off" tip kept on the device (LitePal table): the course, the
 * video or audio it was playing (type), its title, teacher and images, and the company scope
 * (company_id) it belongs to. Saved by CourseTipsStore, shown by the course tab's tip bar.
 */
public class CourseTipsModel extends BaseModel {
    /**
     * Unset booleans read as false and unset ints as 0, including courseType, isFm and company_id
     * on a new model.
     */
    private boolean studyingList;
    private String skuMode;
    private String sceneId;
    private String courseId;
    private String semester_id;
    /**
     * The snake-case names such as part_id are the column names, and their accessors use the same
     * spelling.
     */
    private String part_id;
    private String series_id;
    private String knowledge_id;
    /**
     * type is a free string, separate from the int courseType; neither is checked when set.
     */
    private String type;
    private int courseType;
    private String title;
    private String avatar;
    private String backImage;
    private boolean progressChanged;
    private String name;
    /**
     * Stored as an int, but read as a flag by isFm().
     */
    private int isFm;
    private int company_id;

    public boolean isStudyingList() {
        return studyingList;
    }

    public String getSkuMode() {
        return skuMode;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSemester_id() {
        return semester_id;
    }

    public String getPart_id() {
        return part_id;
    }

    public String getKnowledge_id() {
        return knowledge_id;
    }

    public String getType() {
        return type;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackImage() {
        return backImage;
    }

    public String getName() {
        return name;
    }

    public int getIsFm() {
        return isFm;
    }

    public int getCompany_id() {
        return company_id;
    }

    /**
     * Only the value 1 counts as FM: 1 gives true, while 0 or 2 give false. getIsFm returns the
     * raw int.
     */
    public boolean isFm() {
        return isFm == 1;
    }

    public void setStudyingList(boolean studyingList) {
        this.studyingList = studyingList;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setSemester_id(String semester_id) {
        this.semester_id = semester_id;
    }

    public void setPart_id(String part_id) {
        this.part_id = part_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setKnowledge_id(String knowledge_id) {
        this.knowledge_id = knowledge_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setProgressChanged(boolean progressChanged) {
        this.progressChanged = progressChanged;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsFm(int isFm) {
        this.isFm = isFm;
    }

    /**
     * company_id stays 0 on models where it is never set.
     */
    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }
}
