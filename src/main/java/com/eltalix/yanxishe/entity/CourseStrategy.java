/*
 * Serializable holder for a course's strategy entry: a cover image address and the address of the
 * strategy page.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 课程攻略
 */
public class CourseStrategy implements Serializable {

    private String cover_image;
    private String strategy_url;

    public String getCover_image() {
        return cover_image;
    }

    public String getStrategy_url() {
        return strategy_url;
    }
}
