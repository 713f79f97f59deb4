/*
 * Holds the state of one discussion room for the room screen. loadRoom builds the anchor queue
 * manager and requests the room info, whose result is stored and posted as a DataResult or
 * ErrorResult. Later status events replace the member list, carrying over local praise data, and
 * every change is published through roomInfoLiveData. Voice volume callbacks mark who is talking,
 * republish the room only when that speaking pattern changes, and count the current user's loud
 * callbacks for an analytics event. loadRoom must run first, because onRoomStatusEvent and
 * requestMute use the manager and API it creates.
 */
package com.eltalix.yanxishe.discussroom.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.viewpager2.widget.ViewPager2;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.analytics.track.EventTracker;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.callback.SimpleCallback;
import com.eltalix.debug.klog.LogUtil;
import com.eltalix.yanxishe.connect.HttpResponse;
import com.eltalix.yanxishe.discussroom.api.DiscussRoomApi;
import com.eltalix.yanxishe.discussroom.manager.RoomAnchorManager;
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomInfo;
import com.eltalix.yanxishe.discussroom.entity.RoomAnchor;
import com.eltalix.yanxishe.discussroom.entity.RoomAnchorPagerItem;
import com.eltalix.yanxishe.discussroom.entity.post.MuteReqeust;
import com.eltalix.yanxishe.discussroom.message.DiscussRoomStatusEventMessage;
import com.eltalix.yanxishe.modules.me.model.CurrentUserManager;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 讨论室房间数据：加载房间信息、接收状态更新、音量回调、禁言及点赞事件，
 * 并上报语音统计。
 */
public class DiscussRoomViewModel extends ViewModel {

    /**
     * Receives the whole DiscussRoomInfo, or null, from postRoomInfo each time the member list,
     * talking flags, seat or mute state change.
     */
    private MutableLiveData roomInfoLiveData = new MutableLiveData();
    /**
     * Receives the outcome of the first room request: a DataResult holding the info (possibly
     * null) or an ErrorResult.
     */
    private MutableLiveData roomInfoResultLiveData = new MutableLiveData();
    /**
     * Posted true at most once, when a member heard speaking has audio status 30.
     */
    private MutableLiveData audioStatusLiveData = new MutableLiveData();

    /**
     * Only the current user's callbacks above voiceThreshold raise it; reportVoiceStats sends it
     * and sets it back to 0.
     */
    private int validVoiceCount = 0; // 有效声量计数，达到30时上报一次。

    private DiscussRoomInfo roomInfo;

    /**
     * Volume must be strictly greater than this to count as talking, so a volume of exactly 20
     * counts as silent.
     */
    private int voiceThreshold = 20;


    public LiveData getRoomInfoLiveData() {
        return roomInfoLiveData;
    }

    public LiveData getRoomInfoResultLiveData() {
        return roomInfoResultLiveData;
    }

    public LiveData getAudioStatusLiveData() {
        return audioStatusLiveData;
    }

    private String liveId;
    private String discussId;
    private DiscussRoomApi roomApi;

    private RoomAnchorManager roomAnchorManager;

    private String roomId;

    /**
     * Gathers user ids heard above the threshold, with repeats across callbacks; once it is set to
     * null, both gathering and the audio-status check stop.
     */
    private List<String> speakingUserIds = new ArrayList<>();


    /**
     * A new RoomAnchorManager replaces any previous one on every call, while the API is created
     * once and reused; the reply is handled by RoomInfoCallback.
     */
    public void loadRoom(String roomId, ArrayList<RoomAnchorPagerItem> items, ViewPager2 viewPager) {
        //处理队列
        roomAnchorManager = new RoomAnchorManager(items, viewPager);

        if (roomApi == null) {
            roomApi = ServiceLocator.getInstance().create(DiscussRoomApi.class);
        }
        this.roomId = roomId;
        RequestExecutor.execute(roomApi.getDiscussRoomInfo(roomId), new RoomInfoCallback());
    }


    private class RoomInfoCallback extends SimpleCallback {
        @Override
        public void onSuccess(int l, BaseNetData t) {
            // The body is cast to DiscussRoomInfo; the result code is passed on but handleRoomInfo
            // does not use it.
            handleRoomInfo(l, (DiscussRoomInfo) t);
        }

        public void handleRoomInfo(int resultCode, DiscussRoomInfo info) {
            onRoomInfoLoaded(info);
        }

        @Override
        public void onFail(int l, Throwable throwable) {
            LogUtil.log(throwable);
            // roomInfo keeps its earlier value on failure; observers only see the ErrorResult.
            roomInfoResultLiveData.postValue(new HttpResponse.ErrorResult(throwable));
        }
    }



    /**
     * The info is stored even when null, so a null reply also makes status events, volume
     * callbacks and seat or mute updates return early.
     */
    private void onRoomInfoLoaded(DiscussRoomInfo info) {
        roomInfo = info;
        if (info == null) {
            roomInfoResultLiveData.postValue(new HttpResponse.DataResult(null));
            return;
        }
        // liveId and discussId are cached here only for the voice analytics event.
        liveId = info.getLive_id();
        discussId = info.getDiscuss_info().getDiscuss_id();

        //将自己放在第一位
        if (info.selfShowTop()) {
            info.sortRoomAnchor(CurrentUserManager.getInstance().getUserId());
        }

        roomInfoResultLiveData.postValue(new HttpResponse.DataResult(info));

    }


    /**
     * Single place that publishes room info to the UI; resetting lastRoomHash to 0 means the next
     * volume callback compares against 0 and, unless its key hashes to 0, posts again.
     */
    private void postRoomInfo(DiscussRoomInfo info) {
        if (info == null) {
            roomInfoLiveData.postValue(null);
            return;
        }

        //将自己放在第一位
        if (info.selfShowTop()) {
            info.sortRoomAnchor(CurrentUserManager.getInstance().getUserId());
        }

        roomInfoLiveData.postValue(info);
        // 重置说话状态哈希，下次音量回调时重新比较。
        lastRoomHash = 0;
    }


    /**
     * Timestamp of the newest applied status event; starts at 0.
     */
    private long lastStatusTimestamp;

    public void onRoomStatusEvent(DiscussRoomStatusEventMessage message) {
        if (roomInfo == null || message == null) {
            return;
        }

        //判断补差回执 如果已经过期则抛弃
        if (lastStatusTimestamp > message.getTime_stamp()) {
            return;
        }
        // The check is strictly greater, so equal timestamps still apply: after an event at 120,
        // one at 100 is dropped but another at 120 is processed.
        lastStatusTimestamp = message.getTime_stamp();

        List<RoomAnchor> roomAnchorList = message.getRoomUpdateUsers();
        // The manager gets the incoming list before any merging, then synchPraiseStatus runs on it
        // with the current user's id.
        roomAnchorManager.updateAnchors(roomAnchorList);
        DiscussRoomInfo.synchPraiseStatus(CurrentUserManager.getInstance().getUserId(), roomAnchorList);

        // An empty list or an empty queue replaces the member list directly, without carrying over
        // old praise data.
        if (CollectionUtils.isEmpty(roomAnchorList)|| roomAnchorManager.isQueueEmpty()) {
            //列表为空或者队列为空，直接加载
            roomInfo.setRoom_user_list(roomAnchorList);

        } else {
            //数据本地化 点赞状态
            Map<String, RoomAnchor> originData = roomInfo.getMapRoomAnchor();
            // Each incoming anchor that is not on the mic and existed before, matched by user id,
            // takes over the old entry's praise object; new arrivals and on-mic members keep the
            // incoming data.
            for (RoomAnchor roomAnchor : roomAnchorList) {
                //上麦成员不处理
                if (roomAnchorManager.isOnMic(roomAnchor.getUser_id())) {
                    continue;
                }
                //原有数据
                RoomAnchor oldRoomAnchor = originData.get(roomAnchor.getUser_id());
                if (oldRoomAnchor != null) {
                    //数据保留 点赞状态
                    roomAnchor.switchPraiseObj(oldRoomAnchor);
                }
            }
            roomInfo.setRoom_user_list(roomAnchorList);
        }

        //设置数据
        postRoomInfo(roomInfo);
    }


    /**
     * Used for requests whose reply is ignored: success and failure do nothing unless overridden,
     * as requestMute does for failure.
     */
    private class EmptyResultCallback extends SimpleCallback {
        @Override
        public void onSuccess(int l, BaseNetData t) {
            handleEmptyResult(l, (EmptNetData) t);
        }

        public void handleEmptyResult(int l, EmptNetData baseNetData) {
        }


        @Override
        public void onFail(int l, Throwable throwable) {

        }
    }


    /**
     * Reused on each callback to build the speaking key, e.g. members A and B with only B loud
     * give "A-0B-1".
     */
    StringBuffer speakerKeyBuffer = new StringBuffer();
    /**
     * Starts at 0, the same value postRoomInfo resets it to.
     */
    int lastRoomHash;//上次说话状态的哈希

    /**
     * 音量回调，刷新说话状态。
     */
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> trtcSpeakList, int totalVolume) {
        // Nothing happens before the room is loaded or while it has no members.
        if (roomInfo == null|| CollectionUtils.isEmpty(roomInfo.getRoom_user_list())) {
            return;
        }

        // Maps user id to its volume info for this callback; if an id appears twice, the later
        // entry wins.
        Map<String, TRTCCloudDef.TRTCVolumeInfo> realSpeakMap = new HashMap<>();

        for (TRTCCloudDef.TRTCVolumeInfo info : trtcSpeakList) {
            if (info == null) {
                continue;
            }
            LogUtil.log("onUserVoiceVolume-->" + info.userId + "--->" + info.volume);
            realSpeakMap.put(info.userId, info);
            // Blank ids and volumes at or below the threshold are neither recorded as speaking nor
            // counted.
            if (!TextUtils.isEmpty(info.userId) && info.volume > voiceThreshold) {
                if (speakingUserIds != null) {
                    speakingUserIds.add(info.userId);
                }

                // Only the current user's loud entries count, e.g. the 30th such entry triggers
                // reportVoiceStats at the end of this method.
                if (TextUtils.equals(CurrentUserManager.getInstance().getUserId(), info.userId)) {
                    //有效谈话计算+1
                    validVoiceCount ++;
                }
            }
        }

        //刷新谈话状态
        TRTCCloudDef.TRTCVolumeInfo volumeInfo;

        // Cleared so the key describes only this callback.
        speakerKeyBuffer.delete(0, speakerKeyBuffer.length());

        // Every member gets talk set to true or false on each callback, in list order, so the key
        // also changes when members are reordered.
        for (RoomAnchor roomAnchor: roomInfo.getRoom_user_list()) {
            volumeInfo = realSpeakMap.get(roomAnchor.getUser_id());
            speakerKeyBuffer.append(roomAnchor.getUser_id());
            if (volumeInfo != null && volumeInfo.volume > voiceThreshold) {
                roomAnchor.setTalk(true);
                // 说话了。
                speakerKeyBuffer.append("-1");
            } else {
                roomAnchor.setTalk(false);
                // 未说话。
                speakerKeyBuffer.append("-0");
            }

            /*说过话的成员音频状态为30时通知一次，之后不再检查*/
            if (speakingUserIds!= null && speakingUserIds.contains(roomAnchor.getUser_id())
                    && 30 == roomAnchor.getUser_audio_status()) {
                // The list is cleared and set to null right after posting, and the null checks
                // then skip both gathering and this check, so the post happens once per ViewModel.
                audioStatusLiveData.postValue(true);

                speakingUserIds.clear();
                speakingUserIds = null;
            }

        }
        // Only the hash of the key is kept between callbacks, and the room is posted only when it
        // differs from the last one.
        int currentHash = speakerKeyBuffer.toString().hashCode();
        if (lastRoomHash != currentHash) {
            //状态更新，这时候才更新UI.
            postRoomInfo(roomInfo);
        }

        lastRoomHash = currentHash;

        // Checked after the UI update; e.g. a count of 30 sends one event and goes back to 0.
        if (validVoiceCount >= 30) {
            reportVoiceStats();
        }
    }

    /**
     * 上报有效语音次数
     */
    public void reportVoiceStats() {
        // No event is sent when nothing was counted since the last report.
        if (validVoiceCount == 0) {
            return;
        }

        // The ids come from loadRoom and onRoomInfoLoaded; the count is sent as a string.
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("sslive_id", liveId);
        eventProperties.put("discuss_id", discussId);
        eventProperties.put("discuss_room_id", roomId);
        eventProperties.put("valid_voice_cnt", String.valueOf(validVoiceCount));
        EventTracker.track("app_gx_room_voice_report", eventProperties);

        //重置值。
        validVoiceCount = 0;
    }


    /**
     * Only true does anything: the current user's seat code becomes 2 and the room is reposted,
     * while false leaves all state unchanged.
     */
    public void updateSelfSeatState(boolean status) {
        if (!status)
            return;
        //更新自己的座位状态
        if (roomInfo == null|| CollectionUtils.isEmpty(roomInfo.getRoom_user_list())) {
            return;
        }

        for (RoomAnchor roomAnchor: roomInfo.getRoom_user_list()) {
            if (TextUtils.equals(roomAnchor.getUser_id(), CurrentUserManager.getInstance().getUserId())) {
                roomAnchor.setSeat_state_code(2);
            }
        }

        postRoomInfo(roomInfo);
    }

    /**
     * 自己被禁言或者放开麦克风
     *
     */
    public void updateSelfMute(boolean self) {
        // Only the current user's row gets the mute flag; the room is reposted even when that user
        // is not in the list.
        if (roomInfo == null|| CollectionUtils.isEmpty(roomInfo.getRoom_user_list())) {
            return;
        }

        for (RoomAnchor roomAnchor: roomInfo.getRoom_user_list()) {
            if (TextUtils.equals(roomAnchor.getUser_id(), CurrentUserManager.getInstance().getUserId())) {
                roomAnchor.setMute(self);
            }
        }

        postRoomInfo(roomInfo);
    }


    /**
     * 发送禁言请求
     *
     * @param self true 禁言，false 放开
     */
    public void requestMute(boolean self) {
        // Status 35 is sent to mute and 30 to unmute; 30 is also the value onUserVoiceVolume
        // watches for.
        MuteReqeust reqeust = new MuteReqeust();
        reqeust.setRoom_id(roomId);

        if (self) {
            reqeust.setAudio_status(String.valueOf(35));
        } else {
            reqeust.setAudio_status(String.valueOf(30));
        }
        // Needs roomApi from loadRoom. The local mute state changes right after this call, before
        // any reply, and the failure override flips it back.
        RequestExecutor.execute(roomApi.updateAudioStatus(reqeust), new EmptyResultCallback() {
            @Override
            public void onFail(int l, Throwable throwable) {
                LogUtil.log(throwable);
                //请求失败，恢复自己禁言状态
                updateSelfMute(!self);
            }
        });

        //刷新 自己禁言状态
        updateSelfMute(self);
    }


    /**
     * Ignored until loadRoom has created the manager.
     */
    public void onPraise(PraiseEventMessage.PraiseObj praiseObj) {
        if (roomAnchorManager != null) {
            roomAnchorManager.onPraise(praiseObj);
        }
    }
}
