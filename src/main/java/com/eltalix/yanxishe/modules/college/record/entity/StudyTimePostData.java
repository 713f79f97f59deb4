/*
 * Serializable holder for one study time value, kept as a string with a getter and setter.
 */
package com.eltalix.yanxishe.modules.college.record.entity;

import java.io.Serializable;

public class StudyTimePostData implements Serializable {

    String study_time;

    public String getStudy_time() {
        return study_time;
    }

    public void setStudy_time(String study_time) {
        this.study_time = study_time;
    }
}
