/*
 * Extends the room state snapshot with the current process step, who holds the right to speak, the
 * speaking rule, the subtitle, the PPT and a live-mode flag. Its queries read the presenter and
 * players fields inherited from RoomStateSnapShotData. They count a person only when that person's
 * seat state is 2, so a user who is not seated never matches. currentAliveProcess is supplied
 * through its setter, and isSameProcessSection compares an incoming process against it.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.ppt.entity.PptInfo;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.BaseProcessEventMessage;

import java.util.List;

/**
 * Function:房间整体状态快照接口返回数据
 */
public class RoomSnapShotData extends RoomStateSnapShotData {

    /**
     * 房间内流程的seqNo
     */
    int curr_seq_no;

    /**
     * 当前流程是环节
     */
    ProcessSnapShot current_action;


    /**
     * ppt信息
     */
    PptInfo ppt;

   /**
    * Supplied through setCurrentAliveProcess. Null means no process is held, and
    * isSameProcessSection treats that as its own case.
    */
   BaseProcessEventMessage currentAliveProcess;

    /**
     * 当前流程的管理者id
     */
    String currentAdminerId;

    /**
     * 当前拥有发言权的actId
     */
    int speakingActId;
    /**
     * 当前拥有发言权的userId
     */
    String speakingUserId;

    /**
     * 当前拥有发言权的AdminerId
     */
    String speakingAdminerId;

    /**
     * 当前流程的规则
     * 0: 常规
     * 1: 自由发言(倒计时不归零)
     */
    int speakRule;
    /*
    当前发言需要显示的字幕
     */
    String subtitle;

    /**
     * 当前是否是视频直播模式
     */
    boolean isVideoLive;

    /**
     * 获取当前流程的user的id
     */
    public String getCurrentAdminerId() {
        return currentAdminerId;
    }

    public void setCurrentAdminerId(String currentAdminerId) {
        this.currentAdminerId = currentAdminerId;
    }

    public int getCurr_seq_no() {
        return curr_seq_no;
    }

    public ProcessSnapShot getCurrent_action() {
        return current_action;
    }

    /**
     * 找一个可能的Admin角色的最高权限人的userId,若无返回空
     */
    public String generalPossibleAdminUserId(boolean otherwise) {
        //出做流程管控代理角色之外 只选主持人/主席(1个角色)当做处于admin管控
       String id = null;
        // With otherwise true, only the presenter is considered, and only when seated with state
        // 2. A presenter in any other state, or no presenter at all, yields null.
        if (otherwise) {
            if (presenter != null && 2 == presenter.getSeat_state()) {
                id = presenter.getUser_id();
            }
        } else {
            // Otherwise the flat players list is scanned. The loop does not stop at a match, so
            // when several seated players are room hosts, the last one in list order wins.
            // Example: seated hosts at index 1 and index 3 give the id at index 3.
            if (players != null) {
                for (Player player : players) {
                    if (2 == player.getSeat_state()) {
                        if (player.isRoomHost()) {
                            id = player.getUser_id();
                        }
                    }
                }
            }
        }
        return id;
    }

    /**
     * 由当前流程的请求结果转换生成的结构中的process
     */
    public BaseProcessEventMessage getCurrentAliveProcess() {
        return currentAliveProcess;
    }

    public void setCurrentAliveProcess(BaseProcessEventMessage currentAliveProcess) {
        this.currentAliveProcess = currentAliveProcess;
    }

    public int getSpeakingActId() {
        return speakingActId;
    }

    public String getSpeakingUserId() {
        return speakingUserId;
    }

    public String getSpeakingAdminerId() {
        return speakingAdminerId;
    }

    /**
     * 若当前角色是房主角色
     */
    public boolean isHoster(String userId) {
        // Returns true at the first player who is seated, is a room host and has an id equal to
        // userId. TextUtils.equals lets a null userId match only a null player id.
        if (players != null) {
            for (Player player : players) {
                if (2 == player.getSeat_state()) {
                    if (player.isRoomHost() && TextUtils.equals(userId, player.getUser_id())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setSpeakingActId(int speakingActId) {
        this.speakingActId = speakingActId;
    }

    public void setSpeakingUserId(String speakingUserId) {
        this.speakingUserId = speakingUserId;
    }

    public void setSpeakingAdminerId(String speakingAdminerId) {
        this.speakingAdminerId = speakingAdminerId;
    }

    public int getSpeakRule() {
        return speakRule;
    }

    public void setSpeakRule(int speakRule) {
        this.speakRule = speakRule;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPpt(PptInfo ppt) {
        this.ppt = ppt;
    }

    public PptInfo getPpt() {
        return ppt;
    }

    public boolean isVideoLive() {
        return isVideoLive;
    }

    public void setVideoLive(boolean videoLive) {
        isVideoLive = videoLive;
    }

    /**
     * Only a seated presenter can match. A missing presenter, or a presenter in any other seat
     * state, gives false.
     */
    public boolean isPresident(String userId) {
        if (presenter != null && 2 == presenter.getSeat_state()) {
            return TextUtils.equals(userId, presenter.getUser_id());
        }
        return false;
    }

    /**
     * A seated player matching userId counts only if isSpeakable also holds. A null players list
     * gives false.
     */
    public boolean isUserSpeaking(String userId) {
        if (players != null) {
            for (Player player : players) {
                if (2 == player.getSeat_state()) {
                    if (TextUtils.equals(userId, player.getUser_id()) && player.isSpeakable()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }



    /**
     * Two nulls count as the same section, and exactly one null counts as different. Otherwise the
     * two getProcessSection values are compared with !=.
     */
    public boolean isSameProcessSection(BaseProcessEventMessage process) {
        if (currentAliveProcess == null && process == null) {
            return true;
        }

        if (currentAliveProcess == null) {
            return false;
        }

        if (process == null) {
            return false;
        }

        if (currentAliveProcess.getProcessSection() != process.getProcessSection()){
            return false;
        }

        return true;
    }

    /**
     * Always false for this snapshot response.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
