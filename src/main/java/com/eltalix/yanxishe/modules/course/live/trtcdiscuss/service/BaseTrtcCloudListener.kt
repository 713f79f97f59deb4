/*
 * Serves as a shared base for TRTC room listeners. createParams builds the room-entry parameters,
 * and the audio frame callbacks are left empty so subclasses override only the ones they need.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service

import account.AccountManager
import app.im.ImManager
import app.im.TimSigCache
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

abstract class BaseTrtcCloudListener: TRTCCloudListener(), TRTCCloudListener.TRTCAudioFrameListener {

    /**
     * The app id, user id and user signature are read from singletons each time this is called, so
     * they must already be set up. Only the room id and the role come from the caller.
     */
    fun createParams(trtcRoomid: String, role: Int): TRTCCloudDef.TRTCParams {
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = TimSigCache.getAppId()
        params.userId = AccountManager.getInstance().uid2
        params.strRoomId = trtcRoomid
        params.role = role
        params.userSig = ImManager.getInstance().userSig
        return params
    }

    override fun onLocalProcessedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}

    override fun onCapturedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}

    override fun onVoiceEarMonitorAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}

    override fun onMixedPlayAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}

    override fun onMixedAllAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {}

    override fun onRemoteUserAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?, userId: String?) {}

}
