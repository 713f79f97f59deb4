/*
 * Describes one courseware entry, turning the server's integer and string flags for play state,
 * share history and share right into booleans.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import android.text.TextUtils
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean
import java.io.Serializable

/**
 * 课件列表数据
 */
data class CoursewareItemData(
        // 绑定用户的基本信息
        var bind_user_basic_info: UserBaseInfoBean.UserBaseInfo? = null,
        // 课件信息
        var courseware_basic_obj: CoursewareWhiteboardInfo? = null,
        // 正在播放 0:未播放　1:正在播放
        var current_play_is: Int = 0,
        // 分享过 0:没有分享过　1:分享过
        var share_is: String? = null,
        // 来源消息
        var source_msg: String? = null,
        // 当前用户是否有分享权限 
        var has_share_right: Int = 0
) : Serializable {

    companion object {
        const val HAD_SHARE = "1"
    }

    /**
     * 当前用户是否有分享权限
     */
    fun allowShare(): Boolean {
        // Only 1 grants the right; the default 0 and any other value deny it.
        return has_share_right == 1
    }

    /**
     * 是否正在播放
     */
    fun isCurrentPlay(): Boolean {
        // Any value other than 1 counts as not playing.
        return current_play_is == 1
    }

    /**
     * 是否已经分享
     */
    fun isHadShare(): Boolean {
        // share_is is text, not a number, so null, "0" or anything except exactly "1" means not
        // yet shared.
        return TextUtils.equals(share_is, HAD_SHARE)
    }
}
