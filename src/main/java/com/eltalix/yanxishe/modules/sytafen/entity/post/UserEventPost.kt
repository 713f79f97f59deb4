/*
 * Serializable data holder for one user event: scene type, optional scene id and event type.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.post

import java.io.Serializable

data class UserEventPost(
    var scene_type: Int = 0,
    var scene_id: String? = null,
    var event_type: Int = 0
) : Serializable {
    /**
     * Named values meant for event_type; scene_type gets no constants here.
     */
    companion object {
        const val EVENT_TYPE_CONFIG_WEIXIN_FLOATING = 5
        const val EVENT_TYPE_CONFIG_COLEARING = 6
        const val EVENT_TYPE_CONFIG_WEIXIN = 7
    }
}
