/*
 * Serializable data holder for one answer to a live practice exercise: nullable string fields plus
 * integer flags, which the helper methods below turn into booleans by comparing with 1.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import java.io.Serializable

data class LivePracticeAnswer(
    /**
     * 答案ID
     */
    var answer_id: String? = null,

    /**
     * 用户自定义答案标题,如未定义则为null
     */
    var custom_title: String? = null,

    /**
     * 摘要
     */
    var plain_abs: String? = null,

    /**
     * 现场互动练习ID
     */
    var practice_id: String? = null,

    /**
     * 答案发布时间
     */
    var publish_time: String? = null,

    /**
     * 用户创建答案的时间
     */
    var write_time: String? = null,

    /**
     * 用户名字
     */
    var name: String? = null,

    /**
     * 用户头像
     */
    var head_img: String? = null,

    /**
     * 用户ID
     */
    var user_id: String? = null,

    /**
     * 课程理论题干
     */
    var practice_stem: String? = null,

    /**
     * 直播间答案页面
     */
    var live_answer_url: String? = null,

    /**
     * h5页面
     */
    var h5_answer_url: String? = null,

    /**
     * 1 已经分享过
     */
    var is_share: Int = 0,

    /**
     * 是否是当前的播放答案 1播放,0不播放
     */
    var is_play: Int = 0,

    /**
     * 来源
     */
    var source_msg: String? = null,

    var is_allow_share: Int = 0

) : Serializable {

    /**
     * Only the value 1 allows sharing; the default 0, and any other value such as 2, give false.
     */
    fun allowShare(): Boolean {
        return is_allow_share == 1
    }

    /**
     * Follows the same rule as allowShare: true only when is_play is exactly 1.
     */
    fun isCurrentPlay(): Boolean {
        return is_play == 1
    }

    /**
     * True only when is_share equals 1, so the default 0 reads as not shared.
     */
    fun isHadShare(): Boolean {
        return is_share == 1
    }
}
