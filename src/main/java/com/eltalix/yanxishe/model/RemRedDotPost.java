/*
 * Serializable holder carrying one red-dot type number, with public static codes for the three dot
 * types listed in the comment below.
 */
package com.eltalix.yanxishe.model;

import java.io.Serializable;

public class RemRedDotPost implements Serializable{


    //dot_type 要统计的小红点的编号
    //4:我的/我的团队:公告
    //5:课程/批改作业/完成证书/完成待颁发/完成/已颁发:学习预警
    //6:(批改作业,完成证书,完成待颁发,完成,已颁发):下架提醒

    public static int DOT_TYPE_MY_TEAM_ANNOUNCEMENT = 4;
    public static int DOT_TYPE_STUDY_WARNING = 5;
    public static int DOT_TYPE_COURSE_RECEIVE_ALERT = 6;
    /**
     * Expected to hold one of the codes above; the setter does not check the value.
     */
    private int dot_type;

    public int getDot_type() {
        return dot_type;
    }

    public void setDot_type(int dot_type) {
        this.dot_type = dot_type;
    }
}
