package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service

/**
 * TRTCDiscussRoom房间状态监听
 */
interface TRTCDiscussRoomCallBackListener {

    /**
     * 通知进入房间成功
     */
    fun onEnterRoomCallBack()

    /**
     * 用户禁麦状态
     */
    fun onUserAudioMuteStatus(mute: Boolean);

    /**
     * 错误码回调
     * [isEnterError] true:当前是进入房间错误，false:房间运行中产生的错误
     * [errorCode] trtc错误code码,如果是进入房间失败,请根据[isEnterError]来判断
     */
    fun onTrtcErrorCallBack(isEnterError: Boolean, errorCode: Long)

    /**
     * 当前用户退出房间回调
     */
    fun onExitRoomCallBack(reason: Int)


    /**
     * 用户声音大小回调
     *
     * [userVolumesMap]用户音量
     */
    fun onUserVoiceVolumeCallBack(sendMsg: Boolean, userVolumesMap: Map<String, Int>?)


    /**
     * 默认回调，空实现
     */
    fun onDefaultCallBack() {}

}
