/*
 * An abstract facade over a live-streaming room built on the Tencent RTMP SDK's TXLivePusher and
 * TXCloudVideoView. It spans room lifecycle, local preview, remote views, link-mic, chat,
 * background music, beauty and face shaping, screen capture and voice effects. Every member is
 * abstract, so all behavior lives in subclasses. Callers register an IMLVBLiveRoomListener with
 * setListener for room events, and pass per-call callbacks from that interface for operation
 * results. setListenerHandler supplies the Handler for the callback queue.
 */
package com.eltalix.yanxishe.modules.p2plive.live.liveroom;

import android.graphics.Bitmap;
import android.os.Handler;

import com.eltalix.yanxishe.modules.p2plive.live.entity.AnchorInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.weight.MinVideoView;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.trtc.live.entity.VideoConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public abstract class MLVBLiveRoom {
    /**
     * 初始化房间
     */
    public abstract void initRoom(TXCloudVideoView videoView, IMLVBLiveRoomListener.CreateRoomCallback callback);

    /**
     * 进入房间流程
     */
    public abstract void enterRoom(TXCloudVideoView videoView, IMLVBLiveRoomListener.EnterRoomCallback callback);

    /**
     * 退出房间
     */
    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback, boolean isAnchor);

    /**
     * 设置水印
     */
    public abstract void setWatermark(Bitmap bmp, float x, float y, float width);
    /**
     * 设置聊天消息的回调队列
     */
    public abstract void setListenerHandler(Handler listenerHandler);

    /**
     * 设置美颜风格
     */
    public abstract boolean setBeautyStyle(VideoConfig videoConfig);

    /**
     * 说明：本地屏幕预览。
     *
     * @param isFrontCam 是否预览前置摄像头
     */
    public abstract void startLocalPreview(boolean isFrontCam, TXCloudVideoView view);

    /**
     * 说明：关闭屏幕预览。
     */
    public abstract void stopLocalPreview();

    /**
     * 说明：开始显示远端主播的画面。
     */
    public abstract void startRemoteView(MinVideoView minVideoView, AnchorInfo anchorInfo);


    /**
     * 说明：关闭主播画面。
     */
    public abstract void stopRemoteView(MinVideoView minVideoView);

    public abstract void switchCamera();

    /**
     * 说明：设置混响。
     */
    public abstract void setReverbType(final int reverbType);

    public abstract boolean enableTorch(boolean enable);

    /**
     * Three levels of muting: the local microphone, every remote stream, or a single remote stream
     * chosen by userId.
     */
    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void muteRemoteAudio(String userId, boolean mute);

    /**
     * In link-mic, joinAnchor and quitJoinAnchor report through callbacks, while acceptJoinAnchor
     * and kickoutJoinAnchor act on another user named by userId.
     */
    public abstract void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback, boolean isAnchor);

    /**
     * Takes the group as well as the user. Failures come through ResponseJoinAnchorCallback, which
     * has no success method, and an int is returned.
     */
    public abstract int acceptJoinAnchor(String userId, String groupId, IMLVBLiveRoomListener.ResponseJoinAnchorCallback callback);

    public abstract void kickoutJoinAnchor(String userId);

    public abstract void setListener(IMLVBLiveRoomListener listener);

    /**
     * RequestJoinAnchorCallback has only onError, so the returned MessageC2CLinkmic is the only
     * success result a caller gets from this method.
     */
    public abstract MessageC2CLinkmic requestJoinAnchor(String reason, boolean auto_accept,
                                                        IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    /**
     * Takes no callback. The group, the text, a destination list and a type go in, and an
     * EltaLixMessageBasic comes back.
     */
    public abstract EltaLixMessageBasic sendRoomTextMsg(String groupid, String message, List<String> dests, String type);

    /**
     * Registers the TXLivePusher BGM notifier used with the background-music methods below.
     */
    public abstract void setBGMNofify(TXLivePusher.OnBGMNotify notify);

    /**
     * 播放背景音乐
     *
     * @param bmp_name 背景音路径
     */
    public abstract boolean playBGM(String bmp_name);

    public abstract void pauseBGM();

    /**
     * 设置背景音乐的播放位置
     *
     * @param startTimeMS 起始位置，单位为毫秒
     */
    public abstract boolean setBGMPosition(int startTimeMS);

    /**
     * 让暂停的背景音乐恢复播放
     */
    public abstract void resumeBGM();

    /**
     * 获取音频时长，单位为毫秒
     *
     * @param url
     */
    public abstract int getBGMDuration(String url);

    /**
     * 停止并释放背景音乐
     */
    public abstract void stopBGM();

    //----------------------------------------3D人脸美颜操作--------START

    public abstract void setFilter(Bitmap bmp);

    /**
     * 设置滤镜浓度
     *
     * @param filterConcentration
     */
    public abstract void setFilterConcentration(float filterConcentration);

    /**
     * 设置动效素材
     *
     * @param strPathMotionTmpl 素材路径
     */
    public abstract void setMotionTmpl(String strPathMotionTmpl);

    /**
     * setGreenScreenFile and setZoom return a boolean result, while setExposureCompensation takes
     * a float and returns nothing.
     */
    public abstract boolean setGreenScreenFile(String file);

    public abstract boolean setZoom(int zoomLevel);

    public abstract void setExposureCompensation(float exposure);


    /**
     * Face-shaping controls take int levels. Slim face, together with eye scale, V face, short
     * face, chin and nose slim, makes up the 3D beauty group.
     */
    public abstract void setFaceSlimLevel(int faceSlimLevel);

    /**
     * 大眼
     *
     * @param eyeScaleLevel
     */
    public abstract void setEyeScaleLevel(int eyeScaleLevel);

    /**
     * V脸
     *
     * @param level V脸级别
     */
    public abstract void setFaceVLevel(int level);

    /**
     * 短脸
     *
     * @param level 短脸级别
     */
    public abstract void setFaceShortLevel(int level);

    public abstract void setChinLevel(int chinLevel);

    public abstract void setNoseSlimLevel(int noseSlimLevel);

    /**
     * Two overloads set the image shown while the camera is muted: one takes a Bitmap, the other
     * an int id.
     */
    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void setCameraMuteImage(int id);

    //----------------------------------------3D人脸美颜操作--------END

    //--------------------------------屏幕分享---------START
    public abstract void startScreenCapture();

    /**
     * Pairs with startScreenCapture; neither takes arguments or a callback.
     */
    public abstract void stopScreenCapture();

    //--------------------------------屏幕分享---------END

    //------------声音效果
    public abstract void setVoiceChangerType(final int value);

    /**
     * Mixing controls: BGM pitch is a float, while microphone volume during mixing and BGM volume
     * are ints.
     */
    public abstract void setBGMPitch(float value);

    public abstract void setMicVolumeOnMixing(int value);

    public abstract void setBGMVolume(int value);
}
