/*
 * Couples a CourseCardData with the id of its card; the two are set independently, so neither
 * getter guarantees a value and both return null until set.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class CourseOnlyIcon implements Serializable {
    // 卡片id
    private String cardId;

    private CourseCardData mCourseCardData;

    public CourseCardData getCourseCardData() {
        return mCourseCardData;
    }

    public void setCourseCardData(CourseCardData courseCardData) {
        mCourseCardData = courseCardData;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

}
