package app.trtc;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

/**
 * Implemented through RoomViewListener. TrtcRoomNotifier's static methods accept an instance of
 * this type but never call it.
 */
public interface TrtcRoomCallback {

    /**
     * 登录TRTC房间成功回调
     *
     * @param isSuccess 登录结果
     */
    void onLoginTrtcRoomSuccess(boolean isSuccess);

    /**
     * 登陆TRTC错误信息回调
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onLoginTrtcRoomFail(long errCode, String errMsg);

    /**
     * 其他用户进入房间回调
     *
     * @param userId 用户id
     */
    void onRemoteUserEnterRoom(String userId);

    /**
     * 其他用户离开回调
     *
     * @param userId 用户id
     */
    void onRemoteUserLeaveRoom(String userId, int reason);

    /**
     * trtc错误回调函数
     *
     * @param errInfo 错误信息
     */
    void onTrtcErrorCallBack(String errInfo, long errCode);

    /**
     * 用户音频可用状态变更回调
     */
    void onUserAudioAvailable(String userId, boolean available);

    /**
     * Receives a list of per-user volume entries plus a total, using the SDK's TRTCVolumeInfo
     * type.
     */
    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onExitRoom(int reason);

    /**
     * 收到用户的首帧音频
     */
    default void onFirstAudioFrame(String userId) {
    }
}
