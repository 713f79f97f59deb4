/*
 * Plain data holder that pairs a course id with a PPT index and extends BaseModel. No constructor
 * or setter here assigns id, so within this class it keeps its default of 0. toString reports only
 * courseId and pptIndex.
 */
package com.eltalix.yanxishe.modules.course.dao;

import com.eltalix.yanxishe.database.model.BaseModel;

public class PPtIndexDate extends BaseModel{

    private long id;

    private String courseId;

    private int pptIndex;

    public PPtIndexDate(String courseId, int pptIndex){
        this.courseId = courseId;
        this.pptIndex = pptIndex;
    }

    public PPtIndexDate(){

    }

    public long getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getPptIndex() {
        return pptIndex;
    }

    public void setPptIndex(int pptIndex) {
        this.pptIndex = pptIndex;
    }

    @Override
    public String toString() {
        return "PPtIndexDate{" +
                "courseId='" + courseId + '\'' +
                ", pptIndex=" + pptIndex +
                '}';
    }
}
