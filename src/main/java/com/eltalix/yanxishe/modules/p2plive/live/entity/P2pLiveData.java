/*
 * Holds one live room's state as received from the server. This covers stream URLs, the anchor,
 * payment and trial-watch terms, PPT and video settings, discussion-room state and the current
 * user's role. Integer flags are turned into booleans by comparing them with 1, and a few setters
 * write them back as 1 or 0. Getters that read nested objects (sys_config_obj, current_user_info,
 * now_discuss_obj, host_user_ids) check for null first and fall back to false, 0 or null.
 * fitLiveRoomBasicData copies the room's identity and state into analytics properties.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.ppt.entity.PptInfo;
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage;
import com.eltalix.yanxishe.modules.trtc.live.entity.VideoConfig;
import com.eltalix.yanxishe.square.discussion.entity.SubjectCourse;

import java.io.Serializable;
import java.util.List;

import account.AccountManager;

/**
 * A single, non-paged response object, so hasMoreData answers false.
 */
public class P2pLiveData extends BaseNetData {

    /**
     * Values of communicate_discuss_status_code. isInDiscussing counts both DISPATCH (2) and
     * RUNNING (3) as an ongoing discussion.
     */
    public final static int STATE_DISCUSS_DEFAULT = 1;
    public final static int STATE_DISCUSS_DISPATCH = 2;
    public final static int STATE_DISCUSS_RUNNING = 3;
    public final static int STATE_DISCUSS_STOP = 4;

    /**
     * Values of live_state. These are instance fields, not static, so reading them needs an
     * instance; getLiveStateForAnalytics compares live_state with the literal 4 rather than with
     * STATE_LIVE_PAUSE.
     */
    public final int STATE_DEFAULT = 0;
    public final int STATE_LIVE_ING = 1;
    public final int STATE_LIVE_REPLAY = 2;
    public final int STATE_LIVE_END = 3;
    public final int STATE_LIVE_PAUSE = 4;
    public final int STATE_LIVE_PREPARE = 5;

    /**
     * 关联推流端预览视频号
     * 0 默认
     * 1 关联
     */
    int control_ppt_with_im;

    long timestamp;
    private String gift;//展示在 贡献榜页面
    private String gift_icon;//展示在 贡献榜页面
    /**
     * 1 means followed. isHasFollowedUp and setHasFollowedUp convert between this int and a
     * boolean.
     */
    int has_followed;
    int is_free;
    String room_cover_img;
    long sslive_id;
    String chatroom_id;
    String live_push_url;
    String live_pull_url;
    String live_create_time;
    List<Audience> recent_audience;
    int live_state;
    int watch_limit;//limit time
    int has_watch_perm;
    int pay_type;//1=盐值购买，2=钱购买
    long pay_money;//需支付的钱(换算成人民币元)（百分级别，人民币）
    long pay_yanzhi;//需支付的盐值
    /**
     * Its watch time is turned into whole minutes, rounded up, by getFreeTimeDuration.
     */
    AuthorityData try_watch;
    int praise_num;
    VideoInfo video;
    PptInfo ppt;
    VideoSnap play_video;
    String position_desc;
    String live_time;
    String anchor_name;
    String anchor_image;
    String anchor_uid;//ssid
    String anchor_position;
    private String goto_route;
    String title;
    public String desc;
    String position_icon;
    float position_icon_scale;
    private List<String> admin_phone_list;
    int is_ppt_live;
    String hot;
    int can_join_anchor;
    VideoConfig mVideoConfig;
    private int live_type;//2 代表 ToB 直播间
    int ja_can_flip;//0 仅讲师可操作  1 连麦讲师可操作
    private String live_discuss_id;//直播间 话题ID
    private SubjectCourse related_info;//本期关联
    private int live_room_type_code;// 2 代表当前直播间是答疑室
    int can_share;//是否允许分享

    /**
     * 分享赚盐币提示
     */
    ShareRewardTips share_tip;


    /**
     * 当前讨论话题状态 1.待调度(讲师进入后发送事件) 2.已调度空闲 3.讨论中 4.结束
     */
    private int communicate_discuss_status_code;

    public TopicChangeMessage.TopicObj getTopic_obj() {
        return topic_obj;
    }

    public void setTopic_obj(TopicChangeMessage.TopicObj topic_obj) {
        this.topic_obj = topic_obj;
    }

    //话题对象
    private TopicChangeMessage.TopicObj topic_obj;

    /**
     * 副讲师用户id - 手机
     */
    private List<String> host_user_ids;

    /**
     * 直播间当前讨论间对象
     */
    private DiscussInfo now_discuss_obj;

    private DLUserInfo current_user_info;

    /**
     * 讨论室AI 侧数据
     */
    private DiscussRobotSourse discuss_room_ai;

    /**
     * 破冰引导信息
     */
    private DiscussGuideInfo sys_config_obj;

    /**
     * 书友会信息
     */
    private StudyGroupEntry own_team_obj;

    /**
     * Each getter named like this group of booleans reads the matching int field instead. Of the
     * five, only isPptLive is ever assigned, by setPptLive.
     */
    boolean canShare;

    boolean hasFollowedUp;

    boolean hasWatchPermisson;

    boolean isFree;

    boolean isPptLive;

    public int getWatch_limit() {
        return watch_limit;
    }

    public void setWatch_limit(int watch_limit) {
        this.watch_limit = watch_limit;
    }

    public int getCan_join_anchor() {
        return can_join_anchor;
    }

    public void setCan_join_anchor(int can_join_anchor) {
        this.can_join_anchor = can_join_anchor;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getGift() {
        return gift == null ? "" : gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getGift_icon() {
        return gift_icon == null ? "" : gift_icon;
    }

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }

    /**
     * True only when control_ppt_with_im is exactly 1; 0 and every other value give false.
     */
    public boolean controlPptWithStreamInfo() {
        return 1 == control_ppt_with_im;
    }

    public boolean isHasFollowedUp() {
        return has_followed == 1;
    }

    /**
     * Stores 1 or 0, so getHas_followed and isHasFollowedUp see the change at once.
     */
    public void setHasFollowedUp(boolean hasFollowedUp) {

        has_followed = hasFollowedUp ? 1 : 0;
    }

    /**
     * Divides the trial watch time by 60 and rounds any remainder up. For example 90 gives 1 with
     * remainder 30, so the result is 2; 120 gives exactly 2; 0 gives 0. Returns 0 when try_watch
     * is null, and the long result is narrowed to int.
     */
    public int getFreeTimeDuration() {
        if (try_watch != null) {
            long usable = try_watch.getWatch_time();

            long minutes = usable / 60;

            if (0 != usable % 60) {
                minutes++;
            }

            return (int) minutes;
        }

        return 0;
    }

    public boolean isPptLive() {
        return is_ppt_live == 1;
    }

    /**
     * Writes both the boolean and is_ppt_live so they stay in step; isPptLive() reads only
     * is_ppt_live.
     */
    public void setPptLive(boolean pptLive) {
        isPptLive = pptLive;
        is_ppt_live = pptLive ? 1 : 0;
    }

    public boolean isFree() {
        return is_free == 1;
    }

    public boolean isHasWatchPermisson() {
        return has_watch_perm == 1;
    }

    public boolean isCanShare() {
        return can_share == 1;
    }

    public String getRoom_cover_img() {
        return room_cover_img;
    }

    public void setRoom_cover_img(String room_cover_img) {
        this.room_cover_img = room_cover_img;
    }

    public long getSslive_id() {
        return sslive_id;
    }

    public void setSslive_id(long sslive_id) {
        this.sslive_id = sslive_id;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public String getLive_push_url() {
        return live_push_url;
    }

    public void setLive_push_url(String live_push_url) {
        this.live_push_url = live_push_url;
    }

    public String getLive_pull_url() {
        return live_pull_url;
    }

    public void setLive_pull_url(String live_pull_url) {
        this.live_pull_url = live_pull_url;
    }

    public String getLive_create_time() {
        return live_create_time;
    }

    public void setLive_create_time(String live_create_time) {
        this.live_create_time = live_create_time;
    }

    public List<Audience> getRecent_audience() {
        return recent_audience;
    }

    public void setRecent_audience(List<Audience> recent_audience) {
        this.recent_audience = recent_audience;
    }

    public int getLive_state() {
        return live_state;
    }

    public void setLive_state(int live_state) {
        this.live_state = live_state;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public long getPay_money() {
        return pay_money;
    }

    public void setPay_money(long pay_money) {
        this.pay_money = pay_money;
    }

    public long getPay_yanzhi() {
        return pay_yanzhi;
    }

    public void setPay_yanzhi(long pay_yanzhi) {
        this.pay_yanzhi = pay_yanzhi;
    }

    public AuthorityData getTry_watch() {
        return try_watch;
    }

    public void setTry_watch(AuthorityData try_watch) {
        this.try_watch = try_watch;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public PptInfo getPpt() {
        return ppt;
    }

    public void setPpt(PptInfo ppt) {
        this.ppt = ppt;
    }

    public VideoSnap getPlay_video() {
        return play_video;
    }

    public void setPlay_video(VideoSnap play_video) {
        this.play_video = play_video;
    }

    public String getPosition_desc() {
        return position_desc;
    }

    public void setPosition_desc(String position_desc) {
        this.position_desc = position_desc;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getAnchor_name() {
        return anchor_name;
    }

    public void setAnchor_name(String anchor_name) {
        this.anchor_name = anchor_name;
    }

    public String getAnchor_image() {
        return anchor_image;
    }

    public void setAnchor_image(String anchor_image) {
        this.anchor_image = anchor_image;
    }

    public String getAnchor_uid() {
        return anchor_uid;
    }

    public void setAnchor_uid(String anchor_uid) {
        this.anchor_uid = anchor_uid;
    }

    public String getAnchor_position() {
        return anchor_position;
    }

    public void setAnchor_position(String anchor_position) {
        this.anchor_position = anchor_position;
    }

    public String getGoto_route() {
        return goto_route;
    }

    public void setGoto_route(String goto_route) {
        this.goto_route = goto_route;
    }

    public int getHas_followed() {
        return has_followed;
    }

    public void setHas_followed(int has_followed) {
        this.has_followed = has_followed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPosition_icon() {
        return position_icon;
    }

    public void setPosition_icon(String position_icon) {
        this.position_icon = position_icon;
    }

    public float getPosition_icon_scale() {
        return position_icon_scale;
    }

    public void setPosition_icon_scale(float position_icon_scale) {
        this.position_icon_scale = position_icon_scale;
    }

    public List<String> getAdmin_phone_list() {
        return admin_phone_list;
    }

    public int getIs_ppt_live() {
        return is_ppt_live;
    }

    public void setIs_ppt_live(int is_ppt_live) {
        this.is_ppt_live = is_ppt_live;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public VideoConfig getVideoConfig() {
        return mVideoConfig;
    }

    public void setVideoConfig(VideoConfig videoConfig) {
        this.mVideoConfig = videoConfig;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    /**
     * live_type 2 marks a ToB room; any other value, including the default 0, gives false.
     */
    public boolean isToBLiveRoom() {
        return live_type == 2;
    }

    /**
     * Only ja_can_flip == 1 lets a co-anchor flip slides; 0 and unknown values restrict flipping
     * to the lecturer.
     */
    public boolean isCanJAnchorFlipPPt() {
        return ja_can_flip == 1;
    }

    public void setJa_can_flip(int ja_can_flip) {
        this.ja_can_flip = ja_can_flip;
    }

    public String getLive_discuss_id() {
        return live_discuss_id;
    }

    /**
     * 当前直播间是否是答疑直播间
     */
    public boolean isDiscussLearn() {
        return 2 == live_room_type_code;
    }

    /**
     * Maps paused (4) to live (1) before reporting, e.g. live_state 4 yields 1, while 2 or 3 pass
     * through unchanged.
     */
    public int getLiveStateForAnalytics() {
        int liveState = getLive_state();
        if (4 == liveState) {//暂停按直播中上报
            liveState = 1;
        }

        return liveState;
    }

    /**
     * Mutates and returns the same EventProperties, so calls can be chained. Values are put as
     * held, so anchor_uid, live_create_time or title may be null. sslive_id is written twice, as
     * sslive_id and content_no, and content_type is a fixed label.
     */
    public EventProperties fitLiveRoomBasicData(@NonNull EventProperties eventProperties) {
        eventProperties.put("sslive_id", String.valueOf(sslive_id));
        eventProperties.put("anchor_uid", anchor_uid);
        eventProperties.put("sslive_create_time", live_create_time);
        eventProperties.put("live_state", String.valueOf(getLiveStateForAnalytics()));
        eventProperties.put("title", title);
        eventProperties.put("content_type", "示例LIVE");
        eventProperties.put("content_no", String.valueOf(sslive_id));

        return eventProperties;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing P2pLiveData. Role checks
     * compare the role code with 5, 105 and 110; any other code matches none of them.
     */
    private class DLUserInfo implements Serializable {
        /**
         * 直播间用户角色 5 管理员 105 主播 110 助教
         */
        private int live_room_user_role_code;

        private P2pLiveData.DLRoomInfo bind_discuss_room_info;

        public boolean isAdminUser() {
            return 5 == live_room_user_role_code;
        }

        public int getLive_room_user_role_code() {
            return live_room_user_role_code;
        }

        public void setLive_room_user_role_code(int live_room_user_role_code) {
            this.live_room_user_role_code = live_room_user_role_code;
        }

        public P2pLiveData.DLRoomInfo getBind_discuss_room_info() {
            return bind_discuss_room_info;
        }

        public void setBind_discuss_room_info(P2pLiveData.DLRoomInfo bind_discuss_room_info) {
            this.bind_discuss_room_info = bind_discuss_room_info;
        }

        public boolean isAssistant() {
            return 110 == live_room_user_role_code;
        }

        public boolean isAnchor() {
            return 105 == live_room_user_role_code;
        }
    }

    /**
     * Non-static inner class, so instances are created from an enclosing P2pLiveData, as
     * setDLChildRoomId does.
     */
    private class DLRoomInfo implements Serializable {
        /**
         * 讨论室ID
         */
        private String romm_id;

        /**
         * 讨论室的IM群组ID
         */
        private String chatroom_id;

        public String getChatroom_id() {
            return chatroom_id;
        }

        public void setChatroom_id(String chatroom_id) {
            this.chatroom_id = chatroom_id;
        }

        public String getRomm_id() {
            return romm_id;
        }

        public void setRomm_id(String romm_id) {
            this.romm_id = romm_id;
        }
    }

    /**
     * Does nothing when sys_config_obj is null, so the wish is lost if guide data has not arrived
     * yet.
     */
    public void setUserWish(boolean isUserWish) {
        if (sys_config_obj != null) {
            sys_config_obj.setUserWish(isUserWish);
        }
    }

    /**
     * False when no guide data is present; otherwise the decision is delegated to sys_config_obj.
     */
    public boolean shouldShowDLRoomGuide() {
        if (sys_config_obj != null) {
            return sys_config_obj.shouldGuideUserDiscuss();
        }

        return false;
    }

    /**
     * False when sys_config_obj is null, matching the default of shouldShowDLRoomGuide.
     */
    public boolean isUserWishJoinDiscuss() {
        if (sys_config_obj != null) {
            return sys_config_obj.isUserWishJoin();
        }

        return false;
    }

    /**
     * 课程信息
     */
    public SubjectCourse getRelated_info() {
        return related_info;
    }

    public void setRelated_info(SubjectCourse related_info) {
        this.related_info = related_info;
    }

    public ShareRewardTips getShare_tip() {
        return share_tip;
    }

    public void setShare_tip(ShareRewardTips share_tip) {
        this.share_tip = share_tip;
    }

    public List<String> getHost_user_ids() {
        return host_user_ids;
    }

    public void setHost_user_ids(List<String> host_user_ids) {
        this.host_user_ids = host_user_ids;
    }

    public DiscussInfo getNow_discuss_obj() {
        return now_discuss_obj;
    }

    public void setNow_discuss_obj(DiscussInfo now_discuss_obj) {
        this.now_discuss_obj = now_discuss_obj;
    }

    public DiscussRobotSourse getDiscuss_room_ai() {
        return discuss_room_ai;
    }

    public void setDiscuss_room_ai(DiscussRobotSourse discuss_room_ai) {
        this.discuss_room_ai = discuss_room_ai;
    }

    public DiscussGuideInfo getSys_config_obj() {
        return sys_config_obj;
    }

    public void setSys_config_obj(DiscussGuideInfo sys_config_obj) {
        this.sys_config_obj = sys_config_obj;
    }

    public int getDiscussState() {
        return communicate_discuss_status_code;
    }

    public void setDiscusState(int discussState) {
        this.communicate_discuss_status_code = discussState;
    }

    /**
     * True for status 2 or 3; 1, 4, the default 0 and any other value give false.
     */
    public boolean isInDiscussing() {
        return (STATE_DISCUSS_RUNNING == communicate_discuss_status_code) ||
                (STATE_DISCUSS_DISPATCH == communicate_discuss_status_code);
    }

    /**
     * 获取当前用户的子房间
     */
    public String getDLChildRoomId() {
        // Returns null when either current_user_info or its bound room info is absent.
        if (current_user_info != null && current_user_info.getBind_discuss_room_info() != null) {
            return current_user_info.getBind_discuss_room_info().getRomm_id();
        }

        return null;
    }

    /**
     * Does nothing when current_user_info is null, so getDLChildRoomId keeps returning null.
     * Otherwise it updates the existing bound room, or creates one on demand that holds only the
     * room id.
     */
    public void setDLChildRoomId(String romm_id) {
        if (current_user_info != null) {
            if (current_user_info.getBind_discuss_room_info() != null) {
                current_user_info.getBind_discuss_room_info().setRomm_id(romm_id);
            } else {
                P2pLiveData.DLRoomInfo dlRoomInfo = new DLRoomInfo();
                dlRoomInfo.setRomm_id(romm_id);
                current_user_info.setBind_discuss_room_info(dlRoomInfo);
            }
        }
    }

    /**
     * Returns 0 when no current discussion object exists.
     */
    public long getDiscussRoomFinishTimestamp() {
        if (now_discuss_obj != null) {
            return now_discuss_obj.getDiscuss_finish_time();
        }

        return 0;
    }

    /**
     * False when host_user_ids is null. Otherwise it relies on List.contains, so a null ssid
     * matches only if the list holds a null entry.
     */
    public boolean isHoster(String ssid) {
        if (host_user_ids == null) {
            return false;
        }

        return host_user_ids.contains(ssid);
    }

    /**
     * Compares the logged-in account id with anchor_uid using TextUtils.equals, which also returns
     * true when both are null.
     */
    public boolean isSelfAnchor() {
        return TextUtils.equals(AccountManager.getInstance().getUid2(), anchor_uid);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setOwn_team_obj(StudyGroupEntry own_team_obj) {
        this.own_team_obj = own_team_obj;
    }

    public StudyGroupEntry getOwn_team_obj() {
        return own_team_obj;
    }

    /**
     * False when current_user_info is absent; otherwise true only for role code 5.
     */
    public boolean isAdminUser() {
        return current_user_info != null && current_user_info.isAdminUser();
    }

    /**
     * False when current_user_info is absent; otherwise true only for role code 110.
     */
    public boolean isAssistant() {
        return current_user_info != null && current_user_info.isAssistant();
    }
}
