/*
 * Holds a discussion room as the server describes it: IM and TRTC room ids, seat and role codes,
 * the users in the room, timing, topic, robot and join-popup settings. Most members are plain
 * accessors. The boolean helpers treat only 1 as true, except isMute, which compares with
 * RoomAnchor.MUTE_CODE. Static helpers build a user-id map from a RoomAnchor list and reset each
 * anchor's praise flag from one user's praised list; sortRoomAnchor moves one user to the front.
 * getRemainTime and remainTimeLog compare the discussion finish time with ConfigServerTime's
 * server clock.
 */
package com.eltalix.yanxishe.discussroom.entity;

import android.text.TextUtils;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.application.config.ConfigServerTime;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DiscussRobotSourse;
import com.eltalix.yanxishe.modules.p2plive.live.entity.StudyGroupEntry;
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussRoomInfo extends BaseNetData {

    private String live_id;
    private String room_name;
    private String im_room_id;//IM房间ID
    private int trtc_room_id;//腾讯房间ID，类型为整型
    private int has_seat;// 0 无座位 1,2,3,4,5,6...有座位
    private int time_past;// 集合到正式开始过去的时间 单位: s(秒）
    private List<RoomAnchor> room_user_list;
    private String announcement;//房间公告
    private int user_role_code;
    private DiscussInfo discuss_info;
    private int user_audio_status;//用户音频开关code
    private int self_show_top;//是否展示置顶信息
    private long msg_show_time;//信息展示时长
    private StudyGroupEntry own_team_obj;//	用户小组信息
    private TopicChangeMessage.TopicObj topic_obj;//议题数据
    private int can_share;//举办方能否分享
    private DiscussRobotSourse discuss_room_ai;//自动机器人广播
    private JoinPopupObj join_popup_obj;
    private int again_room_is;//是否重新分房
    private String live_title;

    public StudyGroupEntry getOwn_team_obj() {
        return own_team_obj;
    }

    public void setOwn_team_obj(StudyGroupEntry own_team_obj) {
        this.own_team_obj = own_team_obj;
    }

    public boolean canShare() {
        return 1 == can_share;
    }

    public int getCan_share() {
        return can_share;
    }

    public void setCan_share(int can_share) {
        this.can_share = can_share;
    }

    public DiscussRobotSourse getDiscuss_room_ai() {
        return discuss_room_ai;
    }

    public void setDiscuss_room_ai(DiscussRobotSourse discuss_room_ai) {
        this.discuss_room_ai = discuss_room_ai;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getIm_room_id() {
        return im_room_id;
    }

    public void setIm_room_id(String im_room_id) {
        this.im_room_id = im_room_id;
    }

    public int getTrtc_room_id() {
        return trtc_room_id;
    }

    public void setTrtc_room_id(int trtc_room_id) {
        this.trtc_room_id = trtc_room_id;
    }

    public int getHas_seat() {
        return has_seat;
    }

    public void setHas_seat(int has_seat) {
        this.has_seat = has_seat;
    }

    public boolean isSeat() {
        return has_seat == 1;
    }

    public int getTime_past() {
        return time_past;
    }

    public void setTime_past(int time_past) {
        this.time_past = time_past;
    }

    public List<RoomAnchor> getRoom_user_list() {
        return room_user_list;
    }

    public void setRoom_user_list(List<RoomAnchor> room_user_list) {
        this.room_user_list = room_user_list;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    /**
     * Delegates to the static overload, so callers holding only a role code get the same
     * UserRole.isPrivilegedRole answer.
     */
    public boolean isManager() {
        return isManager(user_role_code);
    }

    public static boolean isManager(int user_role_code) {
        return UserRole.isPrivilegedRole(user_role_code);
    }

    public int getUser_role_code() {
        return user_role_code;
    }

    public void setUser_role_code(int user_role_code) {
        this.user_role_code = user_role_code;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }


    public int getUser_audio_status() {
        return user_audio_status;
    }

    public void setUser_audio_status(int user_audio_status) {
        this.user_audio_status = user_audio_status;
    }

    /**
     * Only 35 counts as muted, so an audio status of 0 or 30 gives false.
     */
    public boolean isMute() {
        return this.user_audio_status == RoomAnchor.MUTE_CODE;
    }

    public int getSelf_show_top() {
        return self_show_top;
    }

    public void setSelf_show_top(int self_show_top) {
        this.self_show_top = self_show_top;
    }

    public boolean selfShowTop() {
        return self_show_top == 1;
    }

    public long getMsg_show_time() {
        return msg_show_time;
    }

    public void setMsg_show_time(long msg_show_time) {
        this.msg_show_time = msg_show_time;
    }

    public DiscussInfo getDiscuss_info() {
        return discuss_info;
    }

    public void setDiscuss_info(DiscussInfo discuss_info) {
        this.discuss_info = discuss_info;
    }

    /**
     * Null-tolerant accessor: a null room info gives "" instead of throwing.
     */
    public static String getLiveId(DiscussRoomInfo discussRoomInfo) {
        if (discussRoomInfo != null) {
            return discussRoomInfo.getLive_id();
        }
        return "";
    }

    public TopicChangeMessage.TopicObj getTopic_obj() {
        return topic_obj;
    }

    public void setTopic_obj(TopicChangeMessage.TopicObj topic_obj) {
        this.topic_obj = topic_obj;
    }


    public Map<String, RoomAnchor> getMapRoomAnchor() {
        return getMapRoomAnchor(room_user_list);
    }

    /**
     * Builds a new HashMap keyed by user id, so later edits to the map do not touch the list. A
     * list that ListUtils.isEmpty reports as empty gives an empty map. If two anchors share an id,
     * the later one in the list wins.
     */
    public static Map<String, RoomAnchor> getMapRoomAnchor(List<RoomAnchor> roomAnchorList) {
        Map<String, RoomAnchor> mapRoomAnchor = new HashMap<>();
        if (ListUtils.isEmpty(roomAnchorList)) {
            return mapRoomAnchor;
        }
        for (RoomAnchor anchor : roomAnchorList) {
            mapRoomAnchor.put(anchor.getUser_id(), anchor);
        }
        return mapRoomAnchor;
    }

    public JoinPopupObj getJoin_popup_obj() {
        return join_popup_obj;
    }

    public void setJoin_popup_obj(JoinPopupObj join_popup_obj) {
        this.join_popup_obj = join_popup_obj;
    }

    public int getAgain_room_is() {
        return again_room_is;
    }

    public void setAgain_room_is(int again_room_is) {
        this.again_room_is = again_room_is;
    }

    public boolean againRoomIs() {
        return again_room_is == 1;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    /**
     * Finish time minus current server time, clamped at zero. A missing discuss_info also gives 0.
     * For example, finish 1000 with server time 400 gives 600, and server time 1200 gives 0.
     */
    public long getRemainTime() {
        long remainTime = 0;
        if (discuss_info == null) {
            return remainTime;
        }
        long currentServerTime = ConfigServerTime.getInstance().getCurrentServerTime();
        long milli = discuss_info.discuss_finish_time - currentServerTime;
        if (milli >= 0) {
            remainTime = milli;
        }
        return remainTime;
    }

    public static class DiscussInfo implements Serializable{
        private long discuss_duration;//讨论时长_s
        private long discuss_finish_time;//讨论结束时间戳,单位：s
        private long user_entry_time;//用户进入房间时间戳,单位：s
        private String discuss_id;//讨论id

        public long getDiscuss_duration() {
            return discuss_duration;
        }

        public void setDiscuss_duration(long discuss_duration) {
            this.discuss_duration = discuss_duration;
        }

        public long getDiscuss_finish_time() {
            return discuss_finish_time;
        }

        public void setDiscuss_finish_time(long discuss_finish_time) {
            this.discuss_finish_time = discuss_finish_time;
        }

        public long getUser_entry_time() {
            return user_entry_time;
        }

        public void setUser_entry_time(long user_entry_time) {
            this.user_entry_time = user_entry_time;
        }

        public String getDiscuss_id() {
            return discuss_id;
        }

        public void setDiscuss_id(String discuss_id) {
            this.discuss_id = discuss_id;
        }
    }

    /***
     * 将指定用户放在列表最前面
     */
    public void sortRoomAnchor(String id) {
        if (ListUtils.isEmpty(room_user_list)) {
            return;
        }
        int index = 0;
        for (int i = 0; i < room_user_list.size(); i++) {
            if (TextUtils.equals(room_user_list.get(i).getUser_id(), id)) {
                index = i;
                break;
            }
        }
        if (index != 0) {
            RoomAnchor roomAnchor = room_user_list.remove(index);
            room_user_list.add(0, roomAnchor);
        }
    }

    /**
     * Finds the anchor for userId, then sets every anchor's current-user praise flag to 1 if its
     * id is in that anchor's praised_uids and 0 otherwise. An empty praised list clears every
     * flag. If userId is not in the list, nothing changes. For example, praised_uids=[B] over
     * [A,B] gives A 0 and B 1. Each anchor must have a relation_praise_obj.
     */
    public static void synchPraiseStatus(String userId, List<RoomAnchor> roomAnchorList) {
        if (ListUtils.isEmpty(roomAnchorList)) {
            return;
        }
        Map<String, RoomAnchor> mapRoomAnchor = getMapRoomAnchor(roomAnchorList);
        RoomAnchor roomAnchor = mapRoomAnchor.get(userId);
        if (roomAnchor != null) {
            List<String> praised_uids = roomAnchor.getPraised_uids();
            for (RoomAnchor anchor : roomAnchorList) {
                if (ListUtils.isEmpty(praised_uids) || praised_uids.indexOf(anchor.getUser_id()) == -1) {
                    anchor.getRelation_praise_obj().setNow_user_praise_is(0);
                } else {
                    anchor.getRelation_praise_obj().setNow_user_praise_is(1);
                }
            }
        }

    }


    /**
     * Texts for the popup: title, body and button label.
     */
    public static class JoinPopupObj implements Serializable{
        private String title;//弹窗标题
        private String txt;//弹窗文案
        private String button_txt;//按钮文案

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getButton_txt() {
            return button_txt;
        }

        public void setButton_txt(String button_txt) {
            this.button_txt = button_txt;
        }
    }

    /**
     * Builds one line of diagnostic text with the finish time, server time, its deviation and the
     * device clock; it reads discuss_info directly, so discuss_info must be set.
     */
    public String remainTimeLog() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("discuss_finish_time=").
                append(discuss_info.discuss_finish_time).
                append("serverTime=").
                append(ConfigServerTime.getInstance().getCurrentServerTime()).
                append("timeDeviation=").
                append(ConfigServerTime.getInstance().getTimeDeviation()).
                append("currentTimeMillis=").
                append(System.currentTimeMillis());
        return buffer.toString();
    }


    @Override
    public boolean hasMoreData() {
        return false;
    }
}
