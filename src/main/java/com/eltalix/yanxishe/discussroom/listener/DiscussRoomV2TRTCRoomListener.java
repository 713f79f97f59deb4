/*
 * Callback contract for the real-time audio and video room. It reports the login result, remote
 * users entering or leaving, audio availability, volume levels, exit, and errors with their codes.
 */
package com.eltalix.yanxishe.discussroom.listener;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

public interface DiscussRoomV2TRTCRoomListener {

    void onLoginTrtcRoomFail(long result,String errMsg);

    void onLoginTrtcRoomSuccess(boolean isBrushRoom);

    /**
     * 远端用户进入房间
     *
     * @param userId :用户 ID
     */
    void onRemoteUserEnterRoom(String userId);

    /**
     * 某个远端用户离开房间
     */
    void onRemoteUserLeaveRoom(String userId, int reason);

    /**
     * Each entry uses the SDK's TRTCVolumeInfo type and comes with the total volume.
     */
    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);


    void onExitRoom(int reason);


    void onTrtcErrorCallBack(String errMsg,long code);

    void onUserAudioAvailable(String userId, boolean available);
}
