/*
 * The callback contract through which the live room reports to its user. It covers stream
 * lifecycle, room errors and warnings, chat and IM messages, link-mic requests and JSON control
 * messages. The nested interfaces are result callbacks handed to single room operations such as
 * create, enter, exit, join anchor and sending messages. Every method here is abstract, with no
 * default bodies, so an implementer must provide each one. Two media-control methods return a
 * boolean; for video, the javadoc defines it as whether to block the display.
 */
package com.eltalix.yanxishe.modules.p2plive.live.liveroom;

import android.os.Bundle;

import com.eltalix.yanxishe.modules.p2plive.live.entity.AnchorInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControKickoutUserFromDiscRoom;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphere;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereUEntry;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereULike;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlDisRoomPushIn;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlMedia;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageDLRoomCloseMessage;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageItem;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlAtmosphereUGift;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlEntrancePay;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowMarketingAct;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowSystemAnnouncement;
import com.eltalix.yanxishe.modules.tencent.message.TeamStatusChangeMessage;
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage;

import java.util.Map;

/**
 * 直播房间事件监听器
 */
public interface IMLVBLiveRoomListener {
    /**
     * 代表户流结束
     */
    void onLivingStreamEnd(int reason, Bundle extraInfo);

    /**
     * PPT 切换主流
     */
    void onLivingPptStreamChanged(int old_role);

    /**
     * 代表户流开始
     */
    void onLivingStreamBegin();

    /**
     * 代表户流正在加载
     */
    void onLivingStreamLoading();

    /**
     * 代表户流分辨率改变
     */
    void onLivingStreamResolutionChange(int width, int height);

    /**
     * 代表户流发生错误
     */
    void onLivingStreamError(int reason, String errorMsg);

    /**
     * 互动间--- 主屏幕流结束
     */
    void onRecMainStreamEnd();

    /**
     * 互动间--- 主屏幕流停止
     */
    void onRecMainStreamPause();

    /**
     * 互动间-- 直播间 主屏幕流停止 -退出互动间
     */
    void onRecMainStreamPauseDlroom();

    /**
     * 互动间--- 主屏幕流推送
     */
    void onRecMainStreamPush();

    /**
     * 房间初始化回调
     */
    interface CreateRoomCallback {
        /**
         * The success half of the create-room callback; it receives the ID of the room that was
         * set up.
         */
        void onSuccess(String roomID);

        void onError(int errorCode, String errorInfo);
    }

    /**
     * 房间错误回调
     */
    void onError(int errorCode, String errorInfo, Bundle extraInfo);

    /**
     * 直播房间警告通知
     */
    void onWarning(int warningCode, String warningInfo, Bundle extraInfo);

    /**
     * 房间销毁回调
     */
    void onRoomDestroy(String roomID);

    /**
     * 收到房间弹幕消息
     */
    void onRecvRoomShowMsg(UIMessageItem msg);

    /**
     * 主播进入
     */
    void onAnchorEnter(AnchorInfo anchor);

    /**
     * 主播退出
     */
    void onAnchorExit();

    /**
     * Topic changes and team status changes arrive as typed IM message objects rather than as a
     * Bundle.
     */
    void onIMRecvTopicMsg(TopicChangeMessage message);

    void onIMRecvTeamStatusChangeMsg(TeamStatusChangeMessage message);

    /**
     * Link-mic steps share one payload type. Request, request cancel, accept and kick-out each
     * arrive as a MessageC2CLinkmic, so the method that is called, not the payload type, tells
     * which step happened.
     */
    void onRecvLinkmicRequestMsg(MessageC2CLinkmic message);

    void onRecvLinkmicRequestCancleMsg(MessageC2CLinkmic messageC2CLinkmic);

    void onRecvLinkmicAcceptMsg(MessageC2CLinkmic messageC2CLinkmic);

    void onRecvLinkmicKickoutMsg(MessageC2CLinkmic message);


    /**
     * A kick-out from the discussion room. It is separate from onRecvLinkmicKickoutMsg and carries
     * its own control message type.
     */
    void onRecLiveRoomUserKickOut(MessageControKickoutUserFromDiscRoom message);

    /**
     * json格式控制消息回调
     * 媒体控制 -- 视频流
     * return  true :拦截显示   false ： 可以显示
     */
    boolean onRecVideoStreamChange(MessageControlMedia mediacontrol);

    /**
     * json格式控制消息回调
     * 媒体控制 -- PPT流
     */
    boolean onRecPptStreamChange(MessageControlMedia mediacontrol);

    /**
     * json格式控制消息回调
     * 举办活动消息
     */
    void onRecvMarketingActivityMsg(MessageShowMarketingAct activityData);

    /**
     * json格式控制消息回调
     * 贴心公告
     */
    void onRecvRoomAnnouncementMsg(MessageShowSystemAnnouncement anncouncData);

    /**
     * json格式控制消息回调
     * 控制 付费入口
     */
    void onRecvRoomPayEntranceMsg(MessageControlEntrancePay control, boolean showEntrance);


    //-- 控制氛围

    /**
     * json格式控制消息回调
     * 控制  氛围 --  点赞
     */
    void onRecvRoomAtomosphereULikeMsg(MessageControlAtmosphereULike control);

    /**
     * json格式控制消息回调
     * 控制  氛围 --  用户进入
     */
    void onRecvRoomAtomosphereUEntryMsg(MessageControlAtmosphereUEntry control);

    /**
     * json格式控制消息回调
     * 控制  氛围 --  用户礼物
     */
    void onRecvRoomAtomosphereUGiftMsg(MessageControlAtmosphereUGift control);

    /**
     * json格式控制消息回调
     * 控制  氛围 --  其他
     */
    void onRecvRoomAtomosphereMsg(MessageControlAtmosphere control);

    /**
     * json格式控制消息回调
     * 控制 加入互动间链接
     */
    void onRecDiscussLearnRoomPull(MessageControlDisRoomPushIn control);

    /**
     * 收到讨论房间关闭通知回调
     *
     * @param control 讨论小组关闭消息
     */
    void onRecDiscussLearnRoomClose(MessageDLRoomCloseMessage control);

    /**
     * Carries free-form diagnostic text only, with no code or Bundle attached.
     */
    void onDebugLog(String content);

    /**
     * The result callbacks from here on mostly follow CreateRoomCallback's shape: an onSuccess
     * with no arguments paired with onError(int, String).
     */
    public interface JoinAnchorCallback {
        public void onSuccess();

        public void onError(int errorCode, String errorInfo);
    }

    public interface QuitAnchorCallback {
        public void onSuccess();

        public void onError(int errorCode, String errorInfo);
    }

    public interface EnterRoomCallback {
        public void onSuccess();

        public void onError(int errorCode, String errorInfo);
    }

    public interface ExitRoomCallback {
        public void onSuccess();

        public void onError(int errorCode, String errorInfo);
    }

    /**
     * Failure-only: there is no onSuccess. MLVBLiveRoom.requestJoinAnchor returns a
     * MessageC2CLinkmic directly alongside this callback.
     */
    public interface RequestJoinAnchorCallback {
        void onError(int errorCode, String errorMsg);
    }

    /**
     * Also failure-only; MLVBLiveRoom.acceptJoinAnchor returns an int alongside it.
     */
    public interface ResponseJoinAnchorCallback {
        void onError(int errorCode, String errorMsg);
    }

    public interface SendRoomTextMsgCallback {
        public void onSuccess();

        public void onError(int errorCode, String errorInfo);
    }

    public interface SendRoomCustomMsgCallback {
        public void onSuccess();

        public void onError(int errorCode, String errorInfo);
    }

    public interface SetCustomInfoCallback {
        public void onSuccess();

        public void onError(int errorCode, String errorInfo);
    }

    /**
     * Unlike the other result callbacks, success carries data: a map keyed by String whose Object
     * values the receiver must cast.
     */
    public interface GetCustomInfoCallback {
        public void onGetCustomInfo(Map<String, Object> customInfoMap);

        public void onError(int errorCode, String errorInfo);
    }


}
