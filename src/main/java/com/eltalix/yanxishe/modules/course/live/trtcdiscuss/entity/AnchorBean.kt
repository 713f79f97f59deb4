/*
 * Models one occupied seat in a TRTC live room: a user's id, whether their video and audio streams
 * are available, profile and identity extras, and the time the object was created. Each seat
 * lazily owns one TrtcLiveAnchorVideoView until cleanView releases it, and getSortWeight gives a
 * key for ordering seats.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity

import account.AccountManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.TrtcLiveAnchorVideoView
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean
import java.io.Serializable

/**
 * trtc直播房间麦位
 * */
data class AnchorBean(
    /**
     * 用户id
     */
    val userId: String,
    /**
     * 视频是否可用，可用表示有视频流，否则不能展示视频流
     */
    var videoAvailable:Boolean=false,
    /**
     * 音频是否可用，可用表示有听音频，否则不能听视频
     */
    var audioAvailable:Boolean=false):Serializable {
   var user_basic_info: UserBaseInfoBean.UserBaseInfo? = null
    var current_share_is: Int? = null
    var isPreViewVideo = false
    var user_identity_type: Int? = null
    var user_identity_type_name: String? = null
    /**
     * 进入直播间时间
     */
    val enterTimeMillis = System.currentTimeMillis()

   private var anchorView:TrtcLiveAnchorVideoView?=null

    fun cleanView() {
        anchorView?.release()
        anchorView = null
    }

    /**
     * Creates the view on the first call with a generated id and returns that same instance until
     * cleanView drops it; the context passed to later calls is ignored.
     */
    fun getAnchorView(context: Context): TrtcLiveAnchorVideoView {
        if (anchorView == null) {
            anchorView = TrtcLiveAnchorVideoView(context)
            anchorView?.id =View.generateViewId()
        }
        return anchorView!!
    }

    /**
     * 获取排序权重
     */
    fun getSortWeight(): Long = when {
        // The current account gets the lowest value, then a sharer, then identity types 1 and 2.
        // Everyone else uses their creation time in ms, which is positive and therefore larger
        // than all of these constants.
        TextUtils.equals(AccountManager.getInstance().getUid2(), userId) -> -10000L
        current_share_is == 1 -> -1000L
        user_identity_type == 1 -> -999L
        user_identity_type == 2 -> -998L
        else -> enterTimeMillis
    }

    /**
     * Equality and the hash use only userId and the two availability flags; profile, identity,
     * share state and the view are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnchorBean) return false

        if (userId != other.userId) return false
        if (videoAvailable != other.videoAvailable) return false
        if (audioAvailable != other.audioAvailable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + videoAvailable.hashCode()
        result = 31 * result + audioAvailable.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnchorBean(userId=$userId, videoAvailable=$videoAvailable, audioAvailable=$audioAvailable)"
    }
}
