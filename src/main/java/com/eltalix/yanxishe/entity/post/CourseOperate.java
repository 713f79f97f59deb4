package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * 选课/退课
 */
public class CourseOperate extends BasePostEntity {

    /**
     * course_id	string	是	课程 id
     */
    private String course_id;
    /**
     * is_cancel	int	是	是否是单纯的取消关注 0否 1是
     */

    private int is_cancel;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getIs_cancel() {
        return is_cancel;
    }

    /**
     * Per the field note, 0 is a plain select or drop and 1 only cancels the follow. Other values
     * are stored unchecked.
     */
    public void setIs_cancel(int is_cancel) {
        this.is_cancel = is_cancel;
    }
}
