/*
 * Callbacks a share flow can ask before sharing and tell as a share starts, finishes, is cancelled
 * or fails.
 */
package com.eltalix.yanxishe.modules.course.replay.controller

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA

interface ShareActionListener {

    /**
     *  能否分享
     */
    fun canShare(): Boolean

    /**
     * 分享事件是否被处理
     */
    fun shouldHandleShare(media: SHARE_MEDIA): Boolean

    /**
     * 分享开始
     */
    fun onShareStart()

    /**
     * 分享结束
     */
    fun onShareFinish()

    /**
     * 分享取消
     */
    fun onShareCancel()

    /**
     * 分享失败
     */
    fun onShareError()

}
