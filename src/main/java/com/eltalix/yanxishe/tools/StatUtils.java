package com.eltalix.yanxishe.tools;

/**
 * The replay video-select page's click events ({@code modules/course/replay/ReplaySelectFragment}), sent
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
}
