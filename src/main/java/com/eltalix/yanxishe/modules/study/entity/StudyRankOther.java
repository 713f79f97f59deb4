package com.eltalix.yanxishe.modules.study.entity;

import java.io.Serializable;

/**
 * One row of the weekly study ranking: who, their avatar and their study time.
 */
public class StudyRankOther implements Serializable {

    private String user_id;
    private String user_name;
    private String head_image;
    private String study_period;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getStudy_period() {
        return study_period;
    }
}
