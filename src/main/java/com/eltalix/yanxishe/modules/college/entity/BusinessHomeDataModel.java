/*
 * Holds one row of the business home list for a multi-type adapter: semester, class name, a course
 * ClassInfo, schedule data and share info, plus a type that picks the row kind.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class BusinessHomeDataModel implements Serializable, MultiItemEntity {

    /**
     * Values for type, which getItemType returns. An unset type stays 0 and matches neither
     * constant.
     */
    public static final int TYPE_BUSINESS_SCHEDULE = 1;
    public static final int TYPE_BUSINESS_CLASS_INFO = 2;

    private int semester_id;
    private String class_name;
    private ClassInfo classInfo;
    private ScheduleInfo mScheduleInfo;
    private List<BusinessScheduleInfo> scheduleInfoList;
    private SxyScheduleShareInfo shareInfo;
    private int type;

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    /**
     * Returns the same type field as getType, so setType alone decides both results.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public ScheduleInfo getScheduleInfo() {
        return mScheduleInfo;
    }

    /**
     * The parameter name shadows mScheduleInfo, so the this. prefix is what stores the value.
     */
    public void setScheduleInfo(ScheduleInfo mScheduleInfo) {
        this.mScheduleInfo = mScheduleInfo;
    }

    /**
     * The older schedule block's tag groups (vm/Sxy19ScheduleVM); null unless set.
     */
    public List<BusinessScheduleInfo> getScheduleInfoList() {
        return scheduleInfoList;
    }

    public int getSemester_id() {
        return semester_id;
    }

    public void setSemester_id(int semester_id) {
        this.semester_id = semester_id;
    }

    public SxyScheduleShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(SxyScheduleShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
