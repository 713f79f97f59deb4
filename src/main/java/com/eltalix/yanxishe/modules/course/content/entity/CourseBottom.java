/*
 * Carries a single flag, isShowTop, which stays false until setShowTop(true) is called.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

/**
 * 底部
 */

public class CourseBottom implements Serializable {

    private boolean isShowTop;

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }
}
