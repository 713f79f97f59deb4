/*
 * Serializable step-change payload whose music fields drive playback through two helpers that
 * compare plain Int flags.
 */
package com.eltalix.yanxishe.discussroom.message

import java.io.Serializable

data class DiscussRoomV2StepNextMessage(
        val current_desc: String? = null,
        val current_end_timestamp: Long = 0,
        val music_url: String? = null,
        val music_type: Int = 0,
        val is_use_music: Int = 0,
        val room_state: Int = 0,
        val step_type: Int = 0,
) : Serializable {
    companion object {

        const val MUSIC_TYPE_LOOP = 2
    }

    /**
     * True only when music_type equals 2; the default 0 reads as not looping.
     */
    fun isLoopMusic(): Boolean {
        return music_type == MUSIC_TYPE_LOOP;
    }

    /**
     * True only for is_use_music == 1; the default 0 and any other value mean no playback.
     */
    fun needPlay(): Boolean {
        return 1 == is_use_music;
    }

}
