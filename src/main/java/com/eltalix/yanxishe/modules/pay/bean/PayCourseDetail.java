/*
 * Network result that holds a course's metadata and a playback button wrapper, whose buy_item
 * carries the purchase button data. hasMoreData returns false, so the result is treated as a
 * single page. PayCourseBuyButton is a non-static inner class, so each instance holds a reference
 * to an enclosing PayCourseDetail.
 */
package com.eltalix.yanxishe.modules.pay.bean;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.entity.CourseBuyButtonItem;

import java.io.Serializable;

/**
 * PayCourseDetail
 */
public class PayCourseDetail extends BaseNetData {

    private BDCourse course_meta;
    private PayCourseBuyButton playback_button;


    public BDCourse getCourse_meta() {
        return course_meta;
    }

    public PayCourseBuyButton getPlayback_button() {
        return playback_button;
    }

    public void setCourse_meta(BDCourse course_meta) {
        this.course_meta = course_meta;
    }

    public void setPlayback_button(PayCourseBuyButton playback_button) {
        this.playback_button = playback_button;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public class PayCourseBuyButton implements Serializable {
        private CourseBuyButtonItem buy_item;

        public CourseBuyButtonItem getBuy_item() {
            return buy_item;
        }

        public void setBuy_item(CourseBuyButtonItem buy_item) {
            this.buy_item = buy_item;
        }
    }
}
