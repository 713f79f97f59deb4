/*
 * Splits audio-only from video playback, each with a lowercase string key.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.enhance

enum class AudioEnhanceMediaType(val key: String) {
    AUDIO("audio"),
    VIDEO("video")
}
