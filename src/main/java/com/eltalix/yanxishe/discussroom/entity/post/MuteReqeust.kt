package com.eltalix.yanxishe.discussroom.entity.post

import java.io.Serializable

/**
 * The signed-in user's microphone state in a room: audio_status 35 is muted, 30 speaking.
 */
class MuteReqeust : Serializable {
    var room_id: String? = null
    var audio_status: Int = 0
}
