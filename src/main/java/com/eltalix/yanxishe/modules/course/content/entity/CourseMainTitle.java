/*
 * Wraps a CourseCard with one flag; the field mCourseCard is reached through getCourseCard and
 * setCourseCard, and isLastRecommend stays false until setLastRecommend(true).
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class CourseMainTitle implements Serializable {

    private CourseCard mCourseCard;
    // 是不是最后一个推荐课程
    private boolean isLastRecommend;

    public CourseCard getCourseCard() {
        return mCourseCard;
    }

    public void setCourseCard(CourseCard courseCard) {
        mCourseCard = courseCard;
    }

    public boolean isLastRecommend() {
        return isLastRecommend;
    }

    public void setLastRecommend(boolean lastRecommend) {
        isLastRecommend = lastRecommend;
    }
}
