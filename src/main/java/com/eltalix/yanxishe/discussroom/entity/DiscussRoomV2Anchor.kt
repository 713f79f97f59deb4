/*
 * Models one seat in a discussion room, with seat number, role, seat state and audio status, on
 * top of the shared user fields. isMute maps a boolean onto the audio codes 35 and 30. isEquals
 * compares only user id, audio status and user number. computeSignature reduces a whole list to
 * one hash of every entry's user id, seat state and audio status.
 */
package com.eltalix.yanxishe.discussroom.entity

import android.text.TextUtils
import account.AccountManager

data class DiscussRoomV2Anchor(
    var seat_no: Int = 0,
    var user_no: String? = null,
    val user_role: Int = 0,
    var seat_state_code: Int = 0,
    var user_audio_status: Int = 0,
    val seq_no: String? = null,
    val spark_icon_url: String? = null
) : BaseUseInfo() {

    var isTalk = false

    var audioVolume = 0

    fun isEquals(anchor: DiscussRoomV2Anchor?): Boolean {
        if (anchor == null) {
            return false
        }

        // Seat number, role and seat state are ignored, so the same user with the same audio
        // status on another seat counts as equal.
        return TextUtils.equals(user_id, anchor.user_id)
                && user_audio_status == anchor.user_audio_status
                && user_no == anchor.user_no
    }

    val isSelf: Boolean
        get() = TextUtils.equals(AccountManager.getInstance().uid2, user_id)

    fun isMaster(): Boolean {
        // 主持人
        return user_role == 1
    }

    /**
     * Any status other than 35 reads as not muted, and setting false always writes 30.
     */
    var isMute: Boolean
        get() = user_audio_status == MUTE_CODE
        set(mute) {
            if (mute) {
                user_audio_status = MUTE_CODE
            } else {
                user_audio_status = NOT_MUTE_CODE
            }
        }

    companion object {

        const val SEAT_STATE_ONLINE = 2
        const val SEAT_STATE_OFFLINE = 1

        const val SEAT_STATE_ASSIGNED_UNUSED = 10

        /**
         * Reused across calls, so it is emptied before each signature is built.
         */
        private var anchorSig = StringBuffer()

        const val MUTE_CODE = 35
        const val NOT_MUTE_CODE = 30

        /**
         * 计算本地主持人信息签名
         */
        fun computeSignature(list: MutableList<DiscussRoomV2Anchor>?): Long {
            if (list.isNullOrEmpty()) {
                return -1L
            }

            anchorSig.delete(0, anchorSig.length)

            list.forEach {
                anchorSig.append(it.user_id)
                anchorSig.append("-${it.seat_state_code}")
                anchorSig.append("-${it.user_audio_status}")
            }

            // Example: user "a" in seat state 2 with status 35 adds "a-2-35". Entries are joined
            // with no separator, and a null id appends "null".
            return anchorSig.toString().hashCode().toLong()
        }
    }
}
