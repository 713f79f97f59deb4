/*
 * Serializable auxiliary-message payload whose pop_type selects which optional fields matter;
 * priority defaults to 0 and show_seconds to 3 when omitted.
 */
package com.eltalix.yanxishe.discussroom.message

import java.io.Serializable

/**
 * <pre>
 *     desc   : 辅助消息
 * </pre>
 */
data class DiscussRoomV2AuxiliaryMessage(

        val pop_type: Int? = null,
        val pop_id: String? = null,
        val share_params: String? = null,
        val priority: Int? = 0,
        val summarize: Summarize? = null,

        val cue_people: AuxiliaryCuePeople? = null,

        // 提问灵感
        val inspiration_text: String? = null,
        val show_seconds: Int? = 3

) : Serializable {
    /**
     * Known pop_type values; the field itself is a nullable Int with no check here, so other
     * numbers can still arrive.
     */
    companion object {
        const val AUXILIARY_TYPE_AI_SUMMARIZE = 1
        const val AUXILIARY_TYPE_AIQ = 2

        //提问灵感
        const val AUXILIARY_TYPE_USER_INSPIRATION = 3
        //用户总结
        const val AUXILIARY_TYPE_USER_SUMMARIZE = 4
    }

}
