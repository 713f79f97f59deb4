/*
 * Base for discussion-room services that receive TRTC events and audio frames. It builds the
 * TRTCParams for entering a room from the signed-in account and the IM configuration. All six
 * audio frame callbacks are empty, so subclasses override only the ones they need.
 */
package com.eltalix.yanxishe.discussroom.service

import android.text.TextUtils
import com.eltalix.yanxishe.modules.me.model.AccountManager
import com.eltalix.yanxishe.modules.tencent.IMAccountManager
import com.eltalix.yanxishe.modules.tencent.IMConfigGetter
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

open abstract class BaseTRTCDiscussRoomService : TRTCCloudListener(), TRTCCloudListener.TRTCAudioFrameListener {
    /**
     * The role is copied as given. userId and userSig are read from their singletons at call time,
     * so they reflect whichever account is signed in then.
     */
    fun createTrtcParams(trtcRoomid: Int, trtcRoomidString: String?, role: Int): TRTCCloudDef.TRTCParams {
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = IMConfigGetter.getSdkAppId()
        params.userId = AccountManager.getInstance().uid2
        // A non-empty string room ID takes priority over the numeric one. For example, (1234,
        // "room-a") sets only strRoomId, leaving roomId at its default, while (1234, null) or
        // (1234, "") sets roomId to 1234.
        if (!TextUtils.isEmpty(trtcRoomidString)) {
            params.strRoomId = trtcRoomidString
        } else {
            params.roomId = trtcRoomid
        }
        params.role = role
        params.userSig = IMAccountManager.getInstance().userSig
        return params
    }


    /**
     * SDK 采集的音频（麦克风）数据回调
     * @param audioFrame 音频帧
     */
    override fun onCapturedAudioFrame(audioFrame: TRTCCloudDef.TRTCAudioFrame?) {

    }

    /**
     * SDK 在处理本地音频（包含外部采集）后触发
     * @param audioFrame 音频帧
     */
    override fun onLocalProcessedAudioFrame(audioFrame: TRTCCloudDef.TRTCAudioFrame?) {

    }

    /**
     * SDK 所有音频混合后的数据回调
     * @param audioFrame 音频帧
     */
    override fun onMixedAllAudioFrame(audioFrame: TRTCCloudDef.TRTCAudioFrame?) {

    }

    /**
     * SDK 混音后的数据回调
     * @param audioFrame 音频帧
     */
    override fun onMixedPlayAudioFrame(audioFrame: TRTCCloudDef.TRTCAudioFrame?) {

    }

    /**
     * SDK 耳返监听数据回调
     * @param audioFrame 音频帧
     */
    override fun onVoiceEarMonitorAudioFrame(audioFrame: TRTCCloudDef.TRTCAudioFrame?) {

    }

    /**
     * 远端用户音频数据回调
     * @param audioFrame 音频帧
     * @param userId 对应用户id
     */
    override  fun onRemoteUserAudioFrame(audioFrame: TRTCCloudDef.TRTCAudioFrame?, userId: String?) {

    }

}
