/*
 * Models the server's description of a live discussion room for the current user. It holds the
 * user's role, the course type, host readiness, per-stream TRTC user IDs, page settings and a
 * nested discussion block. Getters turn integer codes into booleans, and the discussion block
 * measures remaining time against a server-synchronised clock instead of the device clock.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import com.eltalix.connect.bean.BaseNetData
import app.config2.ServerTimeSync
import java.io.Serializable

data class PresideLiveObjData(
    var room_id_str: String? = null,
    var user_role: Int = 0,                    //用户身份(1、主持人)
    var course_live_type: Int = 0,             //课程直播类型:1 官方课程 2主持人课程
    var preside_ready_status: Int = 0,         //主持人准备状态
    var courseware_auth_user_id_list: List<String>? = null,    //有课件权限的用户ID列表
    var whiteboard_trtc_user_id: String? = null,        //白板的trtc_userID
    var video_play_trtc_user_id: String? = null,        //获取视频播放的trtc_userID
    var screen_share_trtc_user_id: String? = null,      //获取屏幕共享的trtc_userID
    var sys_user_prxfix: String? = null,                                //trueName/trtc_userID 的前缀，可以设置为空,
    var upload_file_app_path: String? = null,    //上传课件文件路径
    var course_bg_img_url: String? = null,       //直播页面背景URL
    var music_sound_size: Int = 0,               //直播页面的音乐音量，默认由后台给
    val discuss_info_obj: DiscussInfoObj? = null,
    val flowhouse_mode_is: Int = 0,
    val spark_url: String? = null,
) : BaseNetData() {

    /**
     * True only when the code is 1, so the default 0 of an absent field reads as no flowhouse
     * mode.
     */
    val isHasFlowhouse get() = this.flowhouse_mode_is == 1

    /**
     * Role code 1 marks the host, and any other value, including the default 0, does not.
     */
    val isHostIdentity get() = this.user_role == 1

    override fun hasMoreData(): Boolean {
        return false
    }

    data class DiscussInfoObj(
        val current_discuss_open_is: Int = 0,    // 讨论开启状态，1 与 3 视为开启
        val discuss_duration: Int = 0,       // 讨论时长
        val discuss_finish_time: Long = 0L, // 讨论结束时间戳
        val has_join_exploreflow: Int = 0, // 是否已加入
    ) : Serializable {

        /**
         * 以服务器时间校准的距讨论结束的剩余时间
         */
        fun calibrationCountDownTime(): Long {
             // Positive while the discussion is still running and zero or negative once the finish
             // time has passed; for example, a finish of 10000 against a server time of 9400 gives
             // 600, in whatever unit both share.
             return this.discuss_finish_time - ServerTimeSync.getInstance().serverTime
        }

        fun isOpen(): Boolean {
            // Codes 1 and 3 both mean open, while 0, 2 and any other code mean closed.
            return current_discuss_open_is == 1 || current_discuss_open_is == 3
        }

    }

    companion object {
        //准备状态
        const val PRESIDE_READY_STATUS_READY = 1
        const val PRESIDE_READY_STATUS_NO_READY = 42
        //直播类型
        /** 官方直播  */
        const val COURSE_LIVE_TYPE_OFFICIAL = 1
        /** 主持人直播  */
        const val COURSE_LIVE_TYPE_HOST = 2

        /**
         * Only type 2 counts as a host course, so 1 and unknown codes return false.
         */
        fun isCourseLiveHost(liveType: Int): Boolean {
            return liveType == COURSE_LIVE_TYPE_HOST
        }
    }
}
