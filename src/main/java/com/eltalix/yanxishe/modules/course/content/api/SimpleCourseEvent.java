/*
 * Implements each CourseEvent callback it overrides as an empty no-op, so a subclass can override
 * just the events its screen handles and leave the rest silently ignored. Nothing is stored and no
 * call has an effect, so calls may arrive in any order and with null arguments without failing
 * here.
 */
package com.eltalix.yanxishe.modules.course.content.api;

import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSku;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

public class SimpleCourseEvent implements CourseEvent {

    @Override
    public void onTypeClicked(CourseSku sku) {

    }

    @Override
    public void toH5(String string) {

    }

    /**
     * The two onCourseClicked overloads differ only in the first argument, a CourseBase or a
     * String; overriding one in a subclass leaves the other a no-op.
     */
    @Override
    public void onCourseClicked(CourseBase courseBase, String cardId, int position) {

    }

    @Override
    public void onCourseClicked(String s, String cardId, int position) {

    }

    @Override
    public void toPremiereList() {

    }

    @Override
    public void toRecommendList() {

    }

    @Override
    public void toEnroll() {

    }

    @Override
    public void toSchedule() {

    }

    @Override
    public void onCourseTypeClicked(String type) {

    }

    @Override
    public void onLabelClicked(String string, String cardId) {

    }

    @Override
    public void toInvite() {

    }

    @Override
    public void closeInvite() {

    }

    @Override
    public void toRavioli() {

    }

    @Override
    public void join(String skuMode) {

    }

    @Override
    public void toDisseminate(String skuMode) {

    }

    @Override
    public void changeCourse() {

    }

    @Override
    public void collect(String courseId, ImageView img) {

    }

    /**
     * Takes the card id first and the course second, the reverse of onCourseClicked's order.
     */
    @Override
    public void onHistoryClicked(String cardId, CourseBase historyCourse) {

    }

    @Override
    public void showSVideoRate(String svideoId, int position, ShortVideoItem data, ImageView img) {

    }

    @Override
    public void reShowSVideo(String svideoId, int position) {

    }

    @Override
    public void playShortVideo(ShortVideoItem item, TextView tvDetail) {

    }

    @Override
    public void skipByUri(String uri) {

    }

    @Override
    public void toCourse(CourseBase courseBase) {

    }

    @Override
    public void onAudioClicked(CourseBase courseBase) {

    }

    @Override
    public void onExerciseClicked(CourseBase courseBase) {

    }

    /**
     * Takes only an id, unlike toCourse, which takes a whole CourseBase.
     */
    @Override
    public void toCourseById(String courseId) {

    }
}
