/*
 * Output-route categories, each carrying a snake_case key that is its constant name in lowercase.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.enhance

/**
 * 音频听感增强场景（按播放设备路由区分）。
 */
enum class AudioEnhanceScene(val key: String) {
    SPEAKER("speaker"),
    WIRED_HEADSET("wired_headset"),
    BLUETOOTH_A2DP("bluetooth_a2dp"),
    BLUETOOTH_SCO_HFP("bluetooth_sco_hfp"),
    UNKNOWN_ROUTE("unknown_route");

    companion object
}
