/*
 * Media view for the room's material area, built on SupVideoView. On inflation it attaches a
 * DiscussRoomMateriaPlayerController that switches between an image, the PPT view and video
 * playback. The audio and stop calls release the player and show an image or the PPT. The video
 * call records the url, then plays it with a duration in milliseconds. Playback errors go to the
 * controller first and then to an optional PlayErrorListener, with the current url added to the
 * message.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.PlayControllerBridge;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;
import com.eltalix.yanxishe.modules.ppt.LiveRoomPptView;
import com.eltalix.yanxishe.modules.trtc.live.weight.DiscussRoomMateriaPlayerController;

/**
 * 讨论课房间
 * 顶部区域分布控制器
 */
public class RoomViewHolderMaterial extends SupVideoView {

    PlayErrorListener mediaPlayHandleListener;
    DiscussRoomMateriaPlayerController playerController;
    MaterialPlayListener playerListener2;
    /**
     * Url of the last video started; empty until then and not cleared by stop. It is included in
     * error reports.
     */
    String currentUrl = "";

    public RoomViewHolderMaterial(Context context) {
        super(context);
    }

    public RoomViewHolderMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomViewHolderMaterial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void releasePlayer() {
        super.releasePlayer();
    }

    /**
     * Releases any running player and shows thumbUrl as an image. Always returns true.
     */
    public boolean playMediaAudio(String thumbUrl, boolean isFromLive) {
        super.releasePlayer();
        playerController.showImage(thumbUrl);
        return true;
    }

    /**
     * Releases the player and returns the area to the PPT view.
     */
    public boolean stopMedia(){
        super.releasePlayer();
        playerController.showPpt();
        return true;
    }

    /**
     * 播放互动资料中的视频
     */
    public boolean playMaterialVideo(String videoUrl, String thumbUrl, int duration) {
        // An empty url is reported and nothing plays, but the method still returns true.
        if (TextUtils.isEmpty(videoUrl)) {
            EltaLixLog.reportError("200", "数据异常", "playMaterialVideo=videoPlayUrl=null");
        } else {
            currentUrl = videoUrl;
            //显示播放缩略图
            playerController.setImageUrl(thumbUrl);
            playerController.showReplayProgress();
            // The duration arrives in seconds and playUrl takes milliseconds: 90 becomes 90000.
            playUrl(videoUrl,  duration * 1000);
        }
        return true;
    }

    public LiveRoomPptView getMateriaPptView(){
        return playerController.getPptView();
    }


    @Override
    protected void inflateViews() {
        super.inflateViews();
        // The controller and bridge are created here, so playerController is null until
        // inflateViews has run.
        playerController = new DiscussRoomMateriaPlayerController(context);
        playerListener2 = new MaterialPlayListener(this);
        attachController(playerController, playerListener2);
    }

    @Override
    protected boolean isActivityHost() {
        return false;
    }

    public void setMediaPlayHandleListener(PlayErrorListener mediaPlayHandleListener) {
        this.mediaPlayHandleListener = mediaPlayHandleListener;
    }



    private class MaterialPlayListener extends PlayControllerBridge {

        public MaterialPlayListener(SupVideoView videoView) {
            super(videoView);
        }

        @Override
        public void onTogglePlay() {

        }

        @Override
        public void onPlayReplay() {
            super.onPlayReplay();
        }
    }

    @Override
    protected void onPlayError(int error, String msg) {
        // The base handler runs first, then the controller shows its error state, then the
        // listener is told.
        super.onPlayError(error, msg);
        playerController.onPlayError();
        if (null != mediaPlayHandleListener) {
            // Example: currentUrl "v.mp4" and msg "timeout" give "v.mp4|timeout".
            mediaPlayHandleListener.onPlayError("视频播放异常", error, currentUrl+"|"+msg);
        }
    }

}
