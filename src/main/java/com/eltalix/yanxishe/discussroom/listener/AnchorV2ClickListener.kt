/*
 * Lets a view ask its host for a user's video view, check whether that user has a video stream,
 * and start or stop playing it. Every method takes a nullable userId.
 */
package com.eltalix.yanxishe.discussroom.listener

import com.tencent.rtmp.ui.TXCloudVideoView

interface AnchorV2ClickListener {

    /**
     * 获取视频播放控件
     */
    fun getAnchorVideoView(userId: String?): TXCloudVideoView?

    /**
     * 判断userId对应的用户是否有视频流
     */
    fun isVideoAvailable(userId: String?): Boolean

    /**
     * 开始播放视频
     */
    fun startVideoPlay(userId: String?)

    /**
     * 停止播放视频
     */
    fun stopPlayVideo(userId: String?)
}
