/*
 * Extends the base course list entity with an H5 URL and a first-item flag. These stay null and
 * false until whoever builds the list sets them.
 */
package com.eltalix.yanxishe.modules.history.entity;

import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemMultiEntity;

public class CourseBoughtItem extends BaseCourseItemMultiEntity{
    private String h5Url;
    private boolean isFirstOne;

    public String getH5Url() {
        return h5Url;
    }

    public boolean isFirstOne() {
        return isFirstOne;
    }

    public void setFirstOne(boolean firstOne) {
        isFirstOne = firstOne;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
