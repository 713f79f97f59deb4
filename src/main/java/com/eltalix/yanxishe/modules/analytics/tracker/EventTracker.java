/*
 * Static one-line wrappers turn each screen action into a named analytics event through the
 * inherited app.analytics3.EventTracker methods. Methods taking EventProperties hand the caller's
 * map to trackWithProperties unchanged, while the no-argument ones call track2 with the event name
 * alone, so those events carry nothing the caller chose. The class holds no state and needs no
 * call order. The superclass is written fully qualified because inside this file the simple name
 * EventTracker means this class itself.
 */
package com.eltalix.yanxishe.modules.analytics.tracker;

import com.eltalix.analytics.model.EventProperties;

/**
 * Course-list, replay and schedule events of the older screens: each sends one event with the
 * caller's properties through {@link app.analytics3.EventTracker}. Event names follow the method
 * names (without a leading "track"/"on", in snake_case); the tree names no others.
 */
public class EventTracker extends app.analytics3.EventTracker {

    /**
     * Sends "course_label_click", a different name from the plain "label_click" of trackLabelClick
     * below, so the two label clicks stay separate events.
     */
    public static void courseLabelClick(EventProperties eventProperties) {
        trackWithProperties("course_label_click", eventProperties);
    }

    public static void courseTypePageShow() {
        track2("course_type_page_show");
    }

    /**
     * Only the "on" prefix is dropped, so the event is "change_course_click", not
     * "on_change_course_click".
     */
    public static void onChangeCourseClick() {
        track2("change_course_click");
    }

    public static void onCourseAdvClick(EventProperties eventProperties) {
        trackWithProperties("course_adv_click", eventProperties);
    }

    public static void onCourseDiamondClick(EventProperties eventProperties) {
        trackWithProperties("course_diamond_click", eventProperties);
    }

    public static void trackCoinGameSign(EventProperties eventProperties) {
        trackWithProperties("coin_game_sign", eventProperties);
    }

    public static void trackCollectClick(EventProperties eventProperties) {
        trackWithProperties("collect_click", eventProperties);
    }

    /**
     * Sends the same "course_click" name as CourseTracker.trackCourseClick and
     * EventReporter.courseClick, so only the properties can tell these callers apart.
     */
    public static void trackCourseClick(EventProperties eventProperties) {
        trackWithProperties("course_click", eventProperties);
    }

    /**
     * Sends "enroll", which is a separate event from the "enroll_clicked" that
     * AnalyticsHelper.onEnrollClicked sends.
     */
    public static void trackEnroll() {
        track2("enroll");
    }

    public static void trackExerciseClick(EventProperties eventProperties) {
        trackWithProperties("exercise_click", eventProperties);
    }

    public static void trackGiftClick(EventProperties eventProperties) {
        trackWithProperties("gift_click", eventProperties);
    }

    public static void trackGoodWordClick(EventProperties eventProperties) {
        trackWithProperties("good_word_click", eventProperties);
    }

    public static void trackInviteIconShow(EventProperties eventProperties) {
        trackWithProperties("invite_icon_show", eventProperties);
    }

    public static void trackLabelClick(EventProperties eventProperties) {
        trackWithProperties("label_click", eventProperties);
    }

    public static void trackPremiere() {
        track2("premiere");
    }

    public static void trackRecommend() {
        track2("recommend");
    }

    /**
     * No properties go with this event, so the new replay position is not part of it.
     */
    public static void trackReplayProgressChange() {
        track2("replay_progress_change");
    }

    public static void trackScheduleItemOpen(EventProperties eventProperties) {
        trackWithProperties("schedule_item_open", eventProperties);
    }

    public static void trackScheduleSearch(EventProperties eventProperties) {
        trackWithProperties("schedule_search", eventProperties);
    }

    public static void trackScheduleView(EventProperties eventProperties) {
        trackWithProperties("schedule_view", eventProperties);
    }

    public static void trackSelectBarItemClick(EventProperties eventProperties) {
        trackWithProperties("select_bar_item_click", eventProperties);
    }

    public static void trackSelectionItemClick(EventProperties eventProperties) {
        trackWithProperties("selection_item_click", eventProperties);
    }

    public static void trackShareTipShow(EventProperties eventProperties) {
        trackWithProperties("share_tip_show", eventProperties);
    }

    /**
     * The chosen timer value reaches the event only if the caller puts it in the properties.
     */
    public static void trackTimerSelected(EventProperties eventProperties) {
        trackWithProperties("timer_selected", eventProperties);
    }

    public static void trackVideoListItemClick(EventProperties eventProperties) {
        trackWithProperties("video_list_item_click", eventProperties);
    }
}
