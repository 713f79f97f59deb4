/*
 * Holds a discussion room's data as received from the network and derives yes/no checks from its
 * integer codes for room state, creation source, user role, audio status and seat, compared
 * against the constants in the companion object. Step details live in a nested DiscussInfo, which
 * can come from the network and is then overwritten by step-change messages through
 * updateStepData. createStepData reads that DiscussInfo to build the view model's step data. The
 * two finish fields are set from outside, and pastTime only gives a time after both have been set.
 */
package com.eltalix.yanxishe.discussroom.entity

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2AuxiliaryMessage
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2StepNextMessage
import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomV2ViewModel
import com.eltalix.yanxishe.entity.AsrCredentials
import app.config2.ServerTimeSync
import java.io.Serializable

/**
 * 频道信息
 *
 */
data class DiscussRoomV2Info(
        var room_state: Int = 0 ,// 房间状态
        val explore_source: Int = 0,//0：用户创建的，1：主课创建
        val share_params: String? = null,// 分享信息
        val room_id: String? = null,// 房间ID
        val im_room_id: String? = null, // 评论区房间ID, 推送消息房间ID
        val trtc_room_id: String? = null, // 语音功能房间ID
        val room_name: String? = null, // 房间名称
        val user_role: Int = 0,// 用户角色(1-房主, 3-分享)
        var user_audio_status: Int = 0, // 用户音频状态(0x23-禁麦)
        var user_audio_init_status: Int = 0,//用户音频初始状态
        val has_seat: Int = 0, // 是否已经上麦(1-上麦)
        var room_user_list: List<DiscussRoomV2Anchor>? = null,// 房间内的人员
        var flowhouse_steps: List<FlowHouseStep>? = null,// 流程房信息
        val msg_show_time: Long = 0, // <消息展示间隔>
        val announcement: String? = null, // 公告
        var discuss_info: DiscussInfo? = null,
        val user_remind_txt: String? = null, //如果跨天顶部提醒
        val asr_credentials: AsrCredentials? = null, // 腾讯云 asr 识别（降噪） id，key信息
        val ai_spark_pop: DiscussRoomV2AuxiliaryMessage? = null,
        val ai_spark: AiSpark? = null,
        val topic_noti: String? = null,
        var spark_h5_url: String? = null
) : BaseNetData() {

    /**
     * Stays false until a caller marks that the room-finish message has arrived; while false,
     * pastTime returns -1 whatever recvRoomFinishTime holds.
     */
    var recvRoomFinishMsg: Boolean = false
    /**
     * Read as seconds, since pastTime multiplies it by 1000 before comparing it with the server
     * time.
     */
    var recvRoomFinishTime: Long = 0


    val isMainClassCreate: Boolean
        get() = explore_source == EXPLORE_SOURCE_MAIN_CLASS_CREATE

    val isDiscussRoomEnd: Boolean
        get() = room_state == ROOM_STATE_DISCUSS_END

    override fun hasMoreData(): Boolean {
        return false
    }

    /**
     * 35 is 0x23, the muted value named in the user_audio_status comment; any other status counts
     * as not muted.
     */
    val isMute: Boolean
        get() = user_audio_status == 35

    val isDiscussing: Boolean
        get() = room_state == ROOM_STATE_DISCUSS_ING

    /**
     * Both the ordered state (1) and the immediate state (2) count as not started, so this is
     * false for the running state (3) and the ended state (4).
     */
    val isNoStartDiscussing: Boolean
        get() = room_state == ROOM_STATE_ORDER || room_state == ROOM_STATE_DISCUSS_IMMEDIATELY

    val isSeat: Boolean
        get() = has_seat == 1

    val isMaster: Boolean
        get() = user_role == USER_ROLE_MASTER

    /**
     * Returns null when discuss_info is null; otherwise only the step type, end timestamp and
     * description are carried over.
     */
    fun createStepData(): DiscussRoomV2ViewModel.StepData? {
        return discuss_info?.run {
            DiscussRoomV2ViewModel.StepData(
                    step_type = step_type,
                    current_step_end_time = current_end_timestamp,
                    current_step_desc = current_desc
            )
        }
    }

    /**
     * A null message leaves everything unchanged. Without discuss_info, an empty DiscussInfo is
     * created first, so the message's values are never lost.
     */
    fun updateStepData(messageData: DiscussRoomV2StepNextMessage?) {
        messageData?.let {
            if (discuss_info == null) {
                discuss_info = DiscussInfo()
            }
            // Only these five fields are overwritten. The duration, finish time, discuss_id and
            // spark_ai_url keep whatever the network data had set.
            discuss_info?.apply {
                it.let {
                    current_desc = it.current_desc
                    current_end_timestamp = it.current_end_timestamp
                    music_type = it.music_type
                    music_url = it.music_url
                    step_type = it.step_type
                }
            }
        }
    }

    data class DiscussInfo(
            var discuss_duration: Long = 0,
            var discuss_finish_time: Long = 0,
            var discuss_id: String? = null,
            var current_desc: String? = null,//当前环节描述
            var current_end_timestamp: Long = 0,//当前环节结束时间
            var spark_ai_url: String? = null,//ai url
            var music_type: Int = 0,
            var music_url: String? = null,
            var step_type: Int? = null
    ) : Serializable {
        /**
         * Steps 1 to 3 map to their labels, each with a leading space; a null step_type or any
         * other value gives "unknown".
         */
        val stepDes: String
            get() = when (step_type) {
                1 -> " flow_express"
                2 -> " flow_resonate"
                3 -> " flow_view"
                else -> "unknown"
            }

        /**
         * Only music_type 2 counts as looping; every other value, including the default 0, does
         * not.
         */
        fun isLoopMusic(): Boolean {
            return music_type == 2
        }
    }

    /**
     * Returns -1 when no finish message has been recorded. Otherwise it returns the milliseconds
     * until the finish time, clamped at 0. For example, a finish time of 1000 s is 1,000,000 ms,
     * and with a server time of 999,500 ms it returns 500.
     */
    fun pastTime(): Long {
        return if (recvRoomFinishMsg) {
            val gap = recvRoomFinishTime * 1000 - ServerTimeSync.getInstance().serverTime
            if (gap <= 0) {
                0
            } else {
                gap
            }
        } else {
            -1
        }
    }

    /**
     * The room_state, explore_source and user_role codes that the checks above compare against.
     */
    companion object {

        const val ROOM_STATE_ORDER: Int = 1
        const val ROOM_STATE_DISCUSS_IMMEDIATELY: Int = 2
        /**
         * 进行中
         */
        const val ROOM_STATE_DISCUSS_ING = 3
        /**
         * 房间解散
         */
        const val ROOM_STATE_DISCUSS_END: Int = 4

        const val EXPLORE_SOURCE_USER_CREATE = 0
        const val EXPLORE_SOURCE_MAIN_CLASS_CREATE = 1


        const val USER_ROLE_MASTER = 1
        const val USER_ROLE_SHARE = 3

    }

    /**
     * The duration and duration_total fields are mutable, so a step's accumulated time can be
     * updated in place, while its limit, type and text stay fixed.
     */
    data class FlowHouseStep(
            var duration: Int = 0, //当前环节累计时长
            var duration_total: Int = 0,//当环节总时长
            val duration_limit: Int = 0, //累计时长上限
            val duration_type: Int = 0,
            val introduce: String? = null,//介绍文案
            val step_id: Int = 0,//该环节ID
            val step_type: Int = 0,
            val title: String? = null //环节标题
    ) : Serializable

    data class AiSpark(
            val h5_url: String? = null,
            val head_img: String? = null
    ) : Serializable

    data class ShareInfoObj(
            val share_h5_url: String? = null,
            val title: String? = null,
            val thumbnail: String? = null,
            val sub_title: String? = null
    ) : Serializable
}
