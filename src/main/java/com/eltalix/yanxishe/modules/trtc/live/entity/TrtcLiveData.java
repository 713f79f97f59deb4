/*
 * Holds one live discussion room as the server describes it, and answers questions about it:
 * whether it is running or finished, who is seated, which teams are ready, and whether the payload
 * is complete enough to use. Integer flags from the payload are read as booleans by comparing them
 * with 1. A topic_type of 4 switches the room into two-team PK mode; most team and presenter logic
 * branches on that test. The team list is shared state: the ready, speak-over and PPT page-turning
 * methods change Team objects in place, so later reads see those changes.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.ppt.entity.PptInfo;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.live.util.PlayersSizeForcer;

public class TrtcLiveData extends BaseNetData {

    /**
     * Always answers false, whatever the room data holds.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * In PK mode verifyDataLegal expects exactly two teams here, each holding four players;
     * outside PK mode the flat players list is used instead and must come out at eight seats.
     */
    List<Team> teams;
    List<Player> players;
    /**
     * Counted by isPresenter and isAnchor only in PK mode, and only while its seat state is 2.
     */
    Player presenter;

    String chatroom_id;
    int room_id;
    int liveroom_id;
    String topic_title;
    /**
     * topic_type指定本话题的类型：
     * 4 ：PK话题，红、蓝两方讨论同一个话题
     */
    int topic_type;
    String hot;
    /**
     * 表示话题进行中的状态
     1: 直播进行中
     2：直播结束
     */
    int state;
    /**
     * 开始前的倒计时
     */
    int ready_cd;

    /**
     * 最小开始人数要求
     */
    int min_open_ready;

    /**
     * 是否开启强制开始按钮, 1 开启，0关闭
     */
    int is_force_start = 0;

    /**
     * 1 means private; setPrivateRoom writes 1 or 0 here.
     */
    int is_private;

    /**
     * Copied onto video_config each time getVideo_config is called.
     */
    String recording_config;
    int is_self_create;
    String pk_icon;
    int show_subtitle;
    String presenter_icon;
    String first_vote_tips;

    /**
     * 1：投票开启状态
     * 0：投票关闭状态
     */
    int vote_state;

    /**
     * 导致讨论终止的事件
     */
    FinishEvent finish_event;

    /**
     * 用户当前投票的状态
     * 0 ：未投票
     * 非0：已投票
     */
    int user_vote;

    /**
     * Read only through getVideo_config, which stamps recording_config onto it first.
     */
    private VideoConfig video_config;

    PptInfo ppt;

    PayWatchInfo try_watch;

    FocusProblemInfo subtitle_info;

    long timestamp;

    SeatWarnningInfo seat_popup;

    /**
     * isWatchable() returns true only when this is 1.
     */
    int has_watch_perm;
    //开启礼物
    int is_show_gift;

    /**
     * When not 1, isAnchor does not count the presenter as seated in PK mode.
     */
    int has_presenter;

    /**
     * isNeedUserSeatConfirm needs this to be 1 and seat_popup to be present.
     */
    int should_seat_popup;

    SpeakTips tips;

    boolean isForceStart;
    boolean isPrivateRoom;
    boolean isSelfCreateRoom;
    boolean isShowSubtitle;
    boolean isVideoPush;
    boolean isLiveFinished;
    //标志当前状态是否需要上台状态确认
    boolean isNeedUserSeatConfirm;
    boolean isPkRoomVoteEnable;
    /**
     * Latch for shouldFocusVoted, so that method can answer true at most once per instance.
     */
    boolean isPkRoomTeamFocusVoted;
    boolean isHasPresident;
    boolean isRoomPkMode;
    boolean isWatchable = false;
    boolean isPptMode;
    /**
     * Any state other than 2, including 0 when absent, counts as not finished.
     */
    public boolean isRoomFinished() {
        return state == 2;
    }

    public boolean isRoomRunning() {
        return state == 1;
    }

    public boolean isShowGift() {
        return 1 == this.is_show_gift;
    }

    /**
     * Updates every team whose id matches, not just the first; a null team list is a no-op.
     */
    public void resetTeamRobSpeakOver(int teamId, boolean hasSpeakOver) {
        if (null == teams) return;
        for (Team team : teams) {
            if (team.getTeam_id() == teamId) {
                team.setSpeakOver(hasSpeakOver);
            }
        }
    }

    /**
     * 更新两队中指定PPT的翻页权限信息
     */
    public void resetPptPermInfo(int pptId, int flipType, List<String> flipUids) {
        // Works only with exactly two teams; any other count leaves everything unchanged.
        if (teams == null || 2 != teams.size()) { return; }

        Team team_0 = teams.get(0);
        Team team_1 = teams.get(1);
        // Each team is checked on its own, so if both teams point at pptId, both are updated.
        if (null != team_0 && pptId == team_0.getPpt_id()) {
            team_0.setFlip_type(flipType);
            // A null or empty flipUids keeps the team's existing uid list, but the flip type is
            // still replaced.
            if (!CollectionUtils.isEmpty(flipUids)) {
                team_0.setFlip_uids(flipUids);
            }
        }
        if (null != team_1 && pptId == team_1.getPpt_id()) {
            team_1.setFlip_type(flipType);
            if (!CollectionUtils.isEmpty(flipUids)) {
                team_1.setFlip_uids(flipUids);
            }
        }
    }

    /**
     * Returns 0 when usable, or the code of the first failed check in this order: -1 liveroom_id
     * below 1, -2 empty chatroom_id, -3 room_id below 1, -4 bad seat layout. For example,
     * liveroom_id 0 with an empty chatroom_id yields -1.
     */
    public int verifyDataLegal() {
        if (getLiveroom_id() < 1) { return -1; }

        if (TextUtils.isEmpty(getChatroom_id())) { return -2; }

        if (getRoom_id() < 1) { return -3; }

        boolean isLegal = true;
        // PK mode means topic_type 4, checked per team; otherwise the flat list is checked.
        if (isRoomPkMode()) {
            List<Team> teams = getTeams();
            isLegal = teams != null && 2 == teams.size();
            if (!isLegal) { return -4; }

            Team team_0 = teams.get(0);
            Team team_1 = teams.get(1);
            isLegal = team_0 != null && team_1 != null;
            if (!isLegal) { return -4; }

            List<Player> players_0 = team_0.getPlayers();
            List<Player> players_1 = team_1.getPlayers();
            // Both teams must hold exactly four players; 4 and 3 fails with -4.
            isLegal = players_0 != null && 4 == players_0.size() && players_1 != null && 4 == players_1.size();
            if (!isLegal) { return -4; }
        } else {
            // The list comes from getPlayers, so the size checked is the one after
            // PlayersSizeForcer.padSeats, not that of the raw field.
            List<Player> players = getPlayers();
            isLegal = players != null && 8 == players.size();
            if (!isLegal) { return -4; }
        }

        return 0;
    }

    /**
     * 团队是否已就绪
     *
     * @return true:已就绪, 可开始, false:未就绪
     */
    public boolean isTeamReady(int teamId) {
        // Uses the first team whose id matches; an unknown id or a null list gives false.
        if (null == teams) { return false; }
        for (Team team : teams) {
            if (team.getTeam_id() == teamId) {
                return team.isReady();
            }
        }
        return false;
    }

    /**
     * Sets the flag on every team with a matching id; a null team list is a no-op.
     */
    public void setTeamReady(int teamId, boolean isReady) {
        if (null == teams) { return; }
        for (Team team : teams) {
            if (teamId == team.getTeam_id()) {
                team.setReady(isReady);
            }
        }
    }

    /**
     * 返回当前未就绪队伍的描述
     */
    public String getUnReadyTeamDesc() {
        // These defaults are kept only when the list isn't exactly two teams; in that case both
        // ready flags stay false and the answer is "两方".
        String team_0_nick = "红方";
        String team_1_nick = "蓝方";

        boolean isTeam_0_Ready = false;
        boolean isTeam_1_Ready = false;

        boolean isOK = teams != null && 2 == teams.size();
        if (isOK) {
            Team team_0 = teams.get(0);
            Team team_1 = teams.get(1);
            team_0_nick = team_0.getTeam_nick();
            team_1_nick = team_1.getTeam_nick();

            isTeam_0_Ready = team_0.isReady();
            isTeam_1_Ready = team_1.isReady();
        }

        // Team 0 ready and team 1 not gives team 1's nick; team 1 ready and team 0 not gives team
        // 0's nick; both ready gives "空"; neither ready gives "两方".
        String unReadyTeamNick = "两方";
        if (isTeam_0_Ready) { unReadyTeamNick = isTeam_1_Ready ? "空" : team_1_nick; } else if (isTeam_1_Ready) {
            unReadyTeamNick = team_0_nick;
        }

        return unReadyTeamNick;
    }

    /**
     * 返回讨论团队的ID
     */
    public List<Integer> getTeamIds() {
        // Team 0's id then team 1's; empty unless there are exactly two teams.
        List<Integer> teamIds = new ArrayList<>();
        if (teams != null && 2 == teams.size()) {
            teamIds.add(teams.get(0).getTeam_id());
            teamIds.add(teams.get(1).getTeam_id());
        }
        return teamIds;
    }


    /**
     * Reads isRshdSpeakOver of the first team with a matching id; false when teams is null or no
     * id matches.
     */
    public boolean isTeamRobSpeakOver(int teamId) {
        if (teams == null) return false;
        for (Team team : teams) {
            if (team.getTeam_id() == teamId) {
                return team.isRshdSpeakOver();
            }
        }
        return false;
    }

    /**
     * 判断用户是否为主持
     */
    public boolean isPresenter(String uid) {
        // Outside PK mode no one is the presenter; in PK mode seat state 2 is the only state that
        // counts.
        if (!isRoomPkMode()) { return false; }
        if (null != presenter && 2 == presenter.getSeat_state()) {
            return TextUtils.equals(uid, presenter.getUser_id());
        }
        return false;
    }

    /**
     * 判断用户是否已经上麦嘉宾
     */
    public boolean isAnchor(String uid) {
        // The PK branch expects two teams with non-null player lists, the layout verifyDataLegal
        // checks for.
        if (isRoomPkMode()) {
            // The presenter counts only when has_presenter is 1 and its seat state is 2.
            if (isHasPresident() && null != presenter && 2 == presenter.getSeat_state() && TextUtils.equals(uid,
                    presenter.getUser_id())) { return true; }

            List<Player> player_unalia_foot = teams.get(0).getPlayers();
            List<Player> player_alia_foot = teams.get(1).getPlayers();
            // Team 0's players are searched before team 1's; null entries are skipped.
            for (Player player : player_unalia_foot) {
                if (null != player && 2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(), uid)) {
                    return true;
                }
            }

            for (Player player : player_alia_foot) {
                if (null != player && 2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(), uid)) {
                    return true;
                }
            }
        } else {
            // Walks the padded list from getPlayers, skipping null entries.
            for (Player player : getPlayers()) {
                if (null != player && 2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(), uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every PK-only branch in this class goes through this test.
     */
    public boolean isRoomPkMode() {
        return topic_type == 4;
    }

    /**
     * The first call returns true only if PK voting is open and the user hasn't voted; it then
     * sets the latch, so every later call returns false. For example, vote_state 1 with user_vote
     * 0 gives true once, then false.
     */
    public boolean shouldFocusVoted() {
        if (isPkRoomTeamFocusVoted) { return false; }

        boolean shouldFocus = isDiscussRoomVoteEnable() && !hasVoted();
        isPkRoomTeamFocusVoted = true;

        return shouldFocus;
    }

    public boolean hasVoted() {
        return user_vote != 0;
    }

    /**
     * Needs both PK mode and vote_state 1; setPkRoomVoteEnable alone doesn't make this true in a
     * non-PK room.
     */
    public boolean isDiscussRoomVoteEnable() {
        return isRoomPkMode() && vote_state == 1;
    }

    /**
     * The is_ flags here and below read true only for 1; 0, 2 or a missing value read false.
     */
    public boolean isForceStart() {
        return is_force_start == 1;
    }

    public boolean isPrivateRoom() {
        return is_private == 1;
    }

    public boolean isShowSubtitle() {
        return show_subtitle == 1;
    }

    public boolean isSelfCreateRoom() {
        return is_self_create == 1;
    }

    public boolean isVideoPush() {
        return isVideoPush;
    }

    public void setVideoPush(boolean videoPush) {
        isVideoPush = videoPush;
    }

    public boolean isWatchable() {
        return has_watch_perm == 1;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public FinishEvent getFinish_event() {
        return finish_event;
    }

    public String getFirst_vote_tips() {
        return first_vote_tips;
    }

    public String getHot() {
        return hot;
    }

    public int getIs_private() {
        return is_private;
    }

    public int getIs_self_create() {
        return is_self_create;
    }

    public int getLiveroom_id() {
        return liveroom_id;
    }

    public int getMin_open_ready() {
        return min_open_ready;
    }

    public String getPk_icon() {
        return pk_icon;
    }

    /**
     * Returns the result of PlayersSizeForcer.padSeats on each call, not the raw field.
     */
    public List<Player> getPlayers() {
        return PlayersSizeForcer.padSeats(players);
    }

    public PptInfo getPpt() {
        return ppt;
    }

    public Player getPresenter() {
        return presenter;
    }

    public String getPresenter_icon() {
        return presenter_icon;
    }

    public int getReady_cd() {
        return ready_cd;
    }

    public int getRoom_id() {
        return room_id;
    }

    public SeatWarnningInfo getSeat_popup() {
        return seat_popup;
    }

    public int getState() {
        return state;
    }

    public FocusProblemInfo getSubtitle_info() {
        return subtitle_info;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public PayWatchInfo getTry_watch() {
        return try_watch;
    }

    public int getUser_vote() {
        return user_vote;
    }

    public SpeakTips getTips() {
        return tips;
    }

    /**
     * recording_config is copied onto the config on each call, so the latest value is visible;
     * with no config, null is returned and recording_config goes nowhere.
     */
    public VideoConfig getVideo_config() {
        if (null != video_config) {
            video_config.setRecoding_config(recording_config);
        }

        return video_config;
    }

    public int getVote_state() {
        return vote_state;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public void setFinish_event(FinishEvent finish_event) {
        this.finish_event = finish_event;
    }

    public void setFirst_vote_tips(String first_vote_tips) {
        this.first_vote_tips = first_vote_tips;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public void setIs_self_create(int is_self_create) {
        this.is_self_create = is_self_create;
    }

    public void setLiveroom_id(int liveroom_id) {
        this.liveroom_id = liveroom_id;
    }

    public void setMin_open_ready(int min_open_ready) {
        this.min_open_ready = min_open_ready;
    }

    /**
     * Maps true to 1 and false to 0 in vote_state.
     */
    public void setPkRoomVoteEnable(boolean pkRoomVoteEnable) {
        vote_state = pkRoomVoteEnable ? 1 : 0;
    }

    public void setPk_icon(String pk_icon) {
        this.pk_icon = pk_icon;
    }

    public void setPpt(PptInfo ppt) {
        this.ppt = ppt;
    }

    public void setPresenter(Player presenter) {
        this.presenter = presenter;
    }

    public void setPresenter_icon(String presenter_icon) {
        this.presenter_icon = presenter_icon;
    }

    public void setPrivateRoom(boolean privateRoom) {
        is_private = privateRoom ? 1 : 0;
    }

    public void setReady_cd(int ready_cd) {
        this.ready_cd = ready_cd;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setSeat_popup(SeatWarnningInfo seat_popup) {
        this.seat_popup = seat_popup;
    }

    public void setSelfCreateRoom(boolean selfCreateRoom) {
        is_self_create = selfCreateRoom ? 1 : 0;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    public void setTips(SpeakTips tips) {
        this.tips = tips;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setUser_vote(int user_vote) {
        this.user_vote = user_vote;
    }

    public void setVote_state(int vote_state) {
        this.vote_state = vote_state;
    }

    /**
     * Uses the same test as isRoomFinished.
     */
    public boolean isLiveFinished() {
        return state == 2;
    }

    public boolean isHasPresident() {
        return has_presenter == 1;
    }

    /**
     * A flag of 1 without a seat_popup still gives false.
     */
    public boolean isNeedUserSeatConfirm() {
        return should_seat_popup == 1 && seat_popup != null;
    }
}
