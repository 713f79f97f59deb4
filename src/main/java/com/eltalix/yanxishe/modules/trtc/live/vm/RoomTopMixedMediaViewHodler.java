/*
 * Routes the room's top media area, using containers that come from its base class. It chooses
 * which of two video containers, admin or user, shows a given user's stream. It forwards audio,
 * video, material and PPT actions to materialView. It reports playback errors from materialView
 * and liveVideoContainer, tagged with the room's context id. adminRole and nextLivingPlayer are
 * string markers compared against user ids to pick a container. contextId is read by PPT entry and
 * error reports, so setContextId should run before them.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import account.AccountManager;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.ppt.LiveRoomPptView;
import com.eltalix.yanxishe.modules.ppt.entity.PptInfo;
import com.eltalix.yanxishe.modules.ppt.entity.local.PptImgData;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.PptEventMessage;

import com.eltalix.yanxishe.modules.trtc.live.entity.local.UserVideoLiveView;

import java.text.MessageFormat;
import java.util.List;

/**
 * 顶部媒体区域的混合实现
 * 包含视频/音频/PPT
 */
public class RoomTopMixedMediaViewHodler extends RoomTopMixedMediaViewBaseViewHodler implements PlayErrorListener {

    /**
     * Compared against user ids in switchToUserView to send a stream to the admin container;
     * replaced by setAdminPosition.
     */
    private String adminRole = "admin" ;
    /**
     * 0普通管理员 1主持人 2房主
     */
    private int adminPositionType = 0;
    /**
     * Set when switchToUserView gives an unknown id the user container; reset to "user" when
     * selectUserVideoView meets that id without a matching container.
     */
    private String nextLivingPlayer = "user";
    int contextId;

    final String logTag = "RoomTopMediaViewHodler";

    public RoomTopMixedMediaViewHodler(Context context) {
        super(context);
    }

    public RoomTopMixedMediaViewHodler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomTopMixedMediaViewHodler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String getTheContextId() {
        return String.valueOf(contextId);
    }

    /**
     * 选择显示视频画面
     */
    public UserVideoLiveView selectUserVideoView(String user) {
        // Matches only ids already held by a container and calls updateAdmin or updateUser with
        // false, where switchToUserView passes true. Any other id returns null.
        String user_id_admin = adminVideoContainer.getUserId();
        String user_id_user = liveVideoContainer.getUserId();

        EltaLixLog.logDebugFormat(logTag, "user:"+user, "view_admin:"+user_id_admin, "view_user:" +user_id_user);

        if (TextUtils.equals(user, user_id_admin)) {
            updateAdmin(false, user_id_admin);
            return adminVideoContainer.getVideoLiveView();
        } else if (TextUtils.equals(user, user_id_user)) {
            updateUser(false, user_id_user);
            return liveVideoContainer.getVideoLiveView();
        } else {
            if (TextUtils.equals(nextLivingPlayer, user)) {
                nextLivingPlayer = "user";
                return null;
            }
            return null;
        }
    }

    /**
     * A null pptInfo means ppt_id 0 and no flip users. In normal mode, ppt_id 0 is ignored, and
     * the same PPT already on screen only gets its flip settings. Try mode always calls enterRoom,
     * even with ppt_id 0.
     */
    public void applyPptInfo(PptInfo pptInfo, boolean isTryApply) {
        LiveRoomPptView pptView = getMateriaPptView();
        if (pptView == null) {
            return;
        }
        // The handler is set before the view is asked to enter or update anything.
        pptView.setMainHandler(mainThreadHandler);
        int ppt_id = 0;
        int flip_type = 0;
        List<String> flip_uids = null;
        if (pptInfo != null) {
            ppt_id = pptInfo.getPpt_id();
            flip_type = pptInfo.getFlip_type();
            flip_uids = pptInfo.getFlip_uids();
        }
        if (!isTryApply) {
            if (ppt_id == 0) {
                return;
            }
            if (pptView.isCurrentPpt(ppt_id)) {
                pptView.setFlipAndUsers(flip_type, flip_uids);
                return;
            }
        }
        pptView.enterRoom(EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS, contextId, ppt_id, flip_type, flip_uids);
    }

    public boolean isAdminRole(String role){
        return TextUtils.equals(adminRole,role);
    }

    public boolean isNextLivingPlayer(String role){
        return TextUtils.equals(nextLivingPlayer,role);
    }

    public boolean startPlayback(String mediaUrl, boolean isFromLive) {
        return materialView.playMediaAudio(mediaUrl,isFromLive);
    }

    /**
     * 停止语音/视频播放
     */
    public boolean stopPlayback() {
        return materialView.stopMedia();
    }

    /**
     * 播放互动资料中的语音和视频
     */
    public boolean playMaterial(String videoPlayProxyUrl, String thumbnail, int duration) {
        //如果视频播放url为空，则播放音频
        if(TextUtils.isEmpty(videoPlayProxyUrl)){
            return materialView.playMediaAudio(thumbnail,false);
        }else{
            return materialView.playMaterialVideo(videoPlayProxyUrl, thumbnail,duration);
        }
    }

    /**
     * Releases the material player and both video containers together.
     */
    public void releasePlayers() {
        materialView.release2();
        liveVideoContainer.release();
        adminVideoContainer.release();
    }

    public void setAdminPosition(String role, int adminPosition) {
        adminRole = role;
        adminPositionType = adminPosition;
    }

    /**
     * Order of checks: the admin container's current id, then the user container's id. After that,
     * an id equal to adminRole takes the admin container, and any other id becomes
     * nextLivingPlayer and takes the user container. Example: admin holds "a1", user holds "u1",
     * and "u2" arrives and is not adminRole, so the user container switches to "u2".
     */
    public UserVideoLiveView switchToUserView(String id) {
        String user_id_admin = adminVideoContainer.getUserId();
        String user_id_user = liveVideoContainer.getUserId();

        if (TextUtils.equals(user_id_admin, id)) {
            updateAdmin(true, id);
            return adminVideoContainer.getVideoLiveView();
        } else if (TextUtils.equals(user_id_user, id)) {
            updateUser(true, id);
            return liveVideoContainer.getVideoLiveView();
        } else {
            if (TextUtils.equals(id, adminRole)) {
                updateAdmin(true, id);
                return adminVideoContainer.getVideoLiveView();
            } else {
                nextLivingPlayer = id;
                updateUser(true, id);
                return liveVideoContainer.getVideoLiveView();
            }
        }
    }

    public void handlePptEvent(@NonNull PptEventMessage pptEventMessage) {
        // Events sent by the signed-in account are skipped.
        if (TextUtils.equals(pptEventMessage.getUser_id(), AccountManager.getInstance().getUid2())) {
            return;
        }
        LiveRoomPptView pptView = getMateriaPptView();
        if (pptView == null) {
            return;
        }
        List<PptImgData> ppt_list = pptEventMessage.getPpt_list();
        int ppt_id = pptEventMessage.getPpt_id();
        int flip_type = pptEventMessage.getFlip_type();
        List<String> flip_uids = pptEventMessage.getFlip_uids();
        int current_img_id = pptEventMessage.getCurrent_img_id();

        // Flip settings are applied before the page list and the current image are updated.
        pptView.setFlipAndUsers(flip_type, flip_uids);
        pptView.updatePptList(ppt_id, ppt_list, current_img_id);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Only the material and user views report errors here; adminVideoContainer gets no listener.
        materialView.setMediaPlayHandleListener(this);
        liveVideoContainer.setMediaPlayHandleListener(this);
    }

    @Override
    public String getAdminPositionDesc() {
        // 1 maps to host and 2 to room owner; any other value, including the default 0, maps to
        // admin.
        if(1 == adminPositionType){
            return "主持人";
        }else if(2 == adminPositionType){
            return "房主";
        }else{
            return "管理员";
        }
    }

    public LiveRoomPptView getMateriaPptView() {
        return materialView.getMateriaPptView();
    }

    public View getPresidentView(){
        return includePresident;
    }

    @Override
    public void onPlayError(String title, int error, String msg) {
        String errorCode = String.valueOf(error);
        // Example: error 404 with msg "timeout" gives "[404]timeout".
        String errorMsg = MessageFormat.format("[{0}]{1}", errorCode, msg);
        EltaLixLog.reportLegacyAlt(getTheContextId(), 99952, title, errorMsg, logTag);
    }

    public void setContextId(int contextId) {
        this.contextId = contextId;
        // The int is turned into a String first, so MessageFormat does not add digit grouping
        // (12345 rather than 12,345).
        roomNumText.setText(MessageFormat.format("房间号：{0}", String.valueOf(contextId)));
    }

    public void setNextLivingPlayer(String player) {
        this.nextLivingPlayer = player;
    }
}
