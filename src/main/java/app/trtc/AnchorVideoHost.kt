/*
 * Lets anchor video code find, check, start and stop a user's video view in its host, and pass
 * anchor clicks back.
 */
package app.trtc

import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Anchor
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 主播视频宿主接口
 */
interface AnchorVideoHost {
    fun getAnchorVideoView(userId: String?): TXCloudVideoView?
    fun isVideoAvailable(userId: String?): Boolean
    fun startVideoPlay(userId: String?)
    fun stopPlayVideo(userId: String?)
    fun onAnchorClick(anchor: DiscussRoomV2Anchor?)
}
