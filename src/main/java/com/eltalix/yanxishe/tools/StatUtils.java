package com.eltalix.yanxishe.tools;

import java.util.HashMap;

/**
 * The replay video-select page's click events ({@code modules/course/replay/ReplaySelectFragment}) and
 * the course schedule's ({@code modules/course/content/CourseScheduleActivity}), sent
 * as {@link UAUtils} sends its events. No file gives their event ids, so each id is written from its
 * method name as {@code UAUtils} does for the older pages (snake_case).
 */
public class StatUtils {

    /** A video tapped in the episode bar. */
    public static void onSelectBarItemClick() {
        UAUtils.umengAnalytics("on_select_bar_item_click");
    }

    /** A video tapped in the list below. */
    public static void onVideoListItemClick() {
        UAUtils.umengAnalytics("on_video_list_item_click");
    }

    /** The page switched the player to another video. */
    public static void onVideoSwitch() {
        UAUtils.umengAnalytics("on_video_switch");
    }

    /** The schedule's search button. */
    public static void scheduleSearchClick() {
        UAUtils.umengAnalytics("schedule_search_click");
    }

    /** The schedule's join bar, with its sku mode. */
    public static void scheduleJoinClick(HashMap<String, String> params) {
        UAUtils.umengAnalytics("schedule_join_click", params);
    }

    /** An anchor chip of the schedule. */
    public static void scheduleAnchorClick() {
        UAUtils.umengAnalytics("schedule_anchor_click");
    }

    /** A schedule row that opens a page, with its sku mode. */
    public static void scheduleItemClick(HashMap<String, String> params) {
        UAUtils.umengAnalytics("schedule_item_click", params);
    }
}
