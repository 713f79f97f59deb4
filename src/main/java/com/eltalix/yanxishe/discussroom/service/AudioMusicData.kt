/*
 * Holds the music URL to play and whether it loops, built from room info, a step-change message or
 * a roll call. Each builder returns null unless it finds a non-empty URL, so a null result means
 * no music.
 */
package com.eltalix.yanxishe.discussroom.service

import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.discussroom.message.CuedPeopleInfo
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2StepNextMessage

data class AudioMusicData(val musicUrl: String, val loopMusic: Boolean) {

    companion object {
        fun fromDiscussInfo(discussInfo: DiscussRoomV2Info.DiscussInfo?): AudioMusicData? {
            // A missing discussInfo also yields no music.
            discussInfo ?: return null
            return if(!discussInfo.music_url.isNullOrEmpty()) {
                // The !! rests on the emptiness check above having excluded null for this same
                // property.
                AudioMusicData(discussInfo.music_url!!,discussInfo.isLoopMusic())
            } else null
        }

        fun fromStepNextMessage(stepNextMessage: DiscussRoomV2StepNextMessage): AudioMusicData? {
            return if(!stepNextMessage.music_url.isNullOrEmpty()) {
                AudioMusicData(stepNextMessage.music_url,stepNextMessage.isLoopMusic())
            } else null
        }


        /**
         * A roll call plays its music once; no URL means null.
         */
        fun fromCuedPeople(cuedPeople: CuedPeopleInfo): AudioMusicData? {
            // takeIf turns an empty URL into null, so a null URL and an empty URL both give a null
            // result.
            return cuedPeople.music_url?.takeIf { it.isNotEmpty() }?.let { AudioMusicData(it, false) }
        }
    }
}
