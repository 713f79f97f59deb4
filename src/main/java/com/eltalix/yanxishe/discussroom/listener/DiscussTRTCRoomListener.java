/*
 * Callbacks for real-time audio room events: exiting, remote users joining or leaving, voice
 * volume levels, audio availability, first audio frames, errors, robot prompt completion and a
 * successful room login that carries the anchor flag.
 */
package com.eltalix.yanxishe.discussroom.listener;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

public interface DiscussTRTCRoomListener {

    void onExitRoom(int reason);

    void onRemoteUserEnterRoom(String userId);

    void onRemoteUserLeaveRoom(String userId, int reason);

    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onUserAudioAvailable(String userId, boolean available);

    void onError();

    void onEltaLixRoomTrtcError(long errorCode, String errorInfo);

    void onRobotPromptSpeakEnd(int sessionId);

    void onFirstAudioFrame(String userId);

    void onLoginTrtcRoomSuccess(boolean isAnchor);
}
