/*
 * Describes a command on the live room's main picture under MESSAGE_CONTROL_MEDIA. The event_code
 * field picks the action from the EVENT_CODE_* constants, and the other fields carry its payload:
 * the PPT id, page and image list, the split-screen uids and flip type, and a video instruction.
 * isPptMetaInfoChanged compares a PPT id and play type the caller already holds with this message,
 * to decide whether the PPT state must be refreshed.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.p2plive.live.entity.VideoSnap;
import com.eltalix.yanxishe.modules.ppt.entity.local.PptImgData;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.util.List;

import app.common.CollectionUtils;

/**
 * 操纵直播间主画面
 */
public class MessageControlMedia extends EltaLixMessageBasic {
    /**
     * These are the values matched against event_code. The gaps between them (2, 6 to 9, and 11 to
     * 29) have no constant here.
     */
    public static final int EVENT_CODE_MAIN_STREAM_PUSH = 1;
    public static final int EVENT_CODE_MAIN_STREAM_END = 3;
    public static final int EVENT_CODE_MAIN_STREAM_PAUSE = 4;

    /**
     * 通知客户端跳转到互动课堂
     */
    public static final int EVENT_CODE_MAIN_STREAM_PAUSE_DLROOM = 5;
    /**
     * 分画面的大小变化切换
     */
    public static final int EVENT_CODE_BRANCH_STREAM_SIZE_CHANGE = 10;
    /**
     * ppt 翻页
     */
    public static final int EVENT_CODE_PPTINDEX_CHANGE = 30;
    /**
     * 视频切换
     */
    public static final int EVENT_CODE_VIDEO_CHANGE = 31;
    /**
     * 操作房间内各种状态的编号，取值见 EVENT_CODE_* 常量
     */
    private int event_code;
    private int ppt_id;
    /**
     * 需要翻转的分画面的uid
     */
    private List<String> flip_uids;

    /**
     * Compared with the caller's play type in isPptMetaInfoChanged, where the value 0 also
     * triggers the extra flip_uids check.
     */
    private int flip_type;
    private int pptimg_id;
    private List<PptImgData> ppt_list;
    /**
     * 视频指令
     */
    private VideoSnap play_video;

    public int getEvent_code() {
        return event_code;
    }

    public int getFlip_type() {
        return flip_type;
    }

    public List<String> getFlip_uids() {
        return flip_uids;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_CONTROL_MEDIA;
    }

    public VideoSnap getPlay_video() {
        return play_video;
    }

    public int getPpt_id() {
        return ppt_id;
    }

    public List<PptImgData> getPpt_list() {
        return ppt_list;
    }

    public int getPptimg_id() {
        return pptimg_id;
    }

    /**
     * 判断两次直播返回的数据PPT信息是否有变化。
     */
    public boolean isPptMetaInfoChanged(int nowPptId, int nowPlayType) {
        // The checks run in order. A different PPT id or any non-empty ppt_list counts as a change
        // first, then a different flip type, and only for type 0 the flip_uids rule. Example: with
        // nowPptId 7, ppt_id 7, an empty list, nowPlayType 0, flip_type 0 and flip_uids ["a","b"],
        // the result is true, while ["a"] or ["a",""] gives false.
        if (nowPptId != getPpt_id() || !CollectionUtils.isEmpty(getPpt_list())) {
            return true;
        } else if (nowPlayType != getFlip_type()) {
            return true;
        } else if (getFlip_type() == 0) {
            // 翻转类型为0时，flip_uids有第二项且第二项非空才算变化
            return getFlip_uids() != null && getFlip_uids().size() > 1 && !TextUtils.isEmpty(getFlip_uids().get(1));
        }
        // A non-zero flip type that matches nowPlayType ends here as unchanged.
        return false;
    }

    public void setEvent_code(int event_code) {
        this.event_code = event_code;
    }

    public void setFlip_type(int flip_type) {
        this.flip_type = flip_type;
    }

    public void setFlip_uids(List<String> flip_uids) {
        this.flip_uids = flip_uids;
    }

    public void setPlay_video(VideoSnap play_video) {
        this.play_video = play_video;
    }

    public void setPpt_id(int ppt_id) {
        this.ppt_id = ppt_id;
    }

    public void setPpt_list(List<PptImgData> ppt_list) {
        this.ppt_list = ppt_list;
    }

    public void setPptimg_id(int pptimg_id) {
        this.pptimg_id = pptimg_id;
    }
}
