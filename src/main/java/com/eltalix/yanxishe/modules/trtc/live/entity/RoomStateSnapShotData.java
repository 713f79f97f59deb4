/*
 * Models the room state snapshot response: game state, teams with their players, a flat players
 * list, the presenter, the video area, the finish event, votes, heat and a global sequence number.
 * The helper methods walk these structures in two ways: through each team's own player list, or
 * through the separate flat players field. Most of them count a person only when the seat state is
 * 2. getPlayers(true) also tags each returned Player with an origin index. generalEndEventMessage
 * turns the finish event into an ended GameProcessEventMessage.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.GameProcessEventMessage;

import java.util.ArrayList;
import java.util.List;

import app.live.util.PlayersSizeForcer;

/**
 * Function:房间状态快照接口返回数据
 */
public class RoomStateSnapShotData extends BaseNetData {


    /**
     * state : 1
     * teams : [{"team_id": 101,"players       ": [{ "user_id": "id1", "name": "玩家1", "user_icon"  : "http://", "level_icon": "http://", "country_icon": "http", "seat_state"  : 2, //席位状态 1-一辩优先抢位;2-已入席;3-未就位;4-已离座 //还是在3的时候断开连接才算做已离座 "user_vote": 1 //0 - 未投票;1 - 投票给正方;2 - 投票给反方}], "n_ready_text": "未就绪", "ready_text": "已就绪", "user_vote": 1 ,//0 - 未投票;1 - 投票给正方;2 - 投票给反方 "voted_text": "已得票","vote_text": "得票"  }]
     * presenter : {"user_id": "主持","name": "2","user_icon": "3","level_icon": "http://4","country_icon": "5","seat_state": 3 //--如果是0 等同未就位}
     * video_area : {"video_push_urls": ["http://1", "http://2", "http://3"],"video_play_urls": [{"url": "http://1","sdk_app_id": "YOUR_SDK_APP_ID","sdk_room_id": 12345,"sdk_user_id": 1234,"sdk_user_sig": "xxxxx"},{"url": "http://2","sdk_app_id": "YOUR_SDK_APP_ID","sdk_room_id": 12345,"sdk_user_id": 1234,"sdk_user_sig": "xxxxx"}]
     * finish_event : {"itemId": 0,"finish_info": "结束信息","rank_list": "排行信息","rank_list_share_page_url": "排行分享页url","duration": 1,"pk_result": 1,//辩论的胜负结果（赛制：0-中立；PK：1-正方胜，2-反方胜；视频直播：0）"delivery_popup":{},//发放礼物弹框数据"bottom":{},//底部热度变化数据}
     * user_vote : 0 //0 - 未投票;1 - 投票给正方;2 - 投票给反方
     * hot : 热度值
     */

    int state;

    /**
     * 视频模式下： 1是为视频直播模式，0为非视频直播模式
     * */
    int is_video_push;

    /**
     * Per-team player lists. getPlayers(true) reads them only when exactly two teams are present,
     * with index 0 as the first side and index 1 as the second.
     */
    List<Team> teams;
    /**
     * Flat player list, separate from the lists inside teams. It is read by getPlayers(false) and
     * by the seat and host checks in RoomSnapShotData.
     */
    List<Player> players;
    Player presenter;
    RoomVideoArea video_area;
    FinishEvent finish_event;
    int user_vote;
    String hot;

    //1-可以显示，0-不可以显示，默认为0
    int vote_state;

    int global_seq_no;

    public int getGlobal_seq_no() {
        return global_seq_no;
    }

    public void setGlobal_seq_no(int global_seq_no) {
        this.global_seq_no = global_seq_no;
    }

    /**
     * 获取房间的游戏状态
     */
    public int getState() {
        return state;
    }

    /**
     * 获取所用team的用户信息
     */
    public List<Team> getTeams() {
        return teams;
    }

    /**
     * 指定队伍的抢答发言是否已结束
     */
    public boolean isTeamRobSpeakOver(int teamId) {
        // Returns the flag of the first team whose id matches. An unknown teamId or a null teams
        // list gives false, the same result as a team that has not finished.
        if (teams != null) {
            for (Team team : teams) {
                if (team.getTeam_id() == teamId) {
                    return team.isRshdSpeakOver();
                }
            }
        }
        return false;
    }

    public Player getPresenter() {
        return presenter;
    }


    public RoomVideoArea getVideo_area() {
        return video_area;
    }

    public FinishEvent getFinish_event() {
        return finish_event;
    }

    /**
     * 当前是否是视频直播房间
     */
    public boolean isVideoLiveMode() {
        return is_video_push==1;
    }

    public int getUser_vote() {
        return user_vote;
    }

    public String getHot() {
        return hot;
    }

    public int getVote_state() {
        return vote_state;
    }

    /**
     * Builds a new list with the presenter first, then the first team's players, then the second
     * team's. Each included Player is tagged in place with setFromTeamIndex: 0 for the presenter,
     * 1 and 2 for the two teams. These tags stay on the shared objects after the call. Teams are
     * skipped unless there are exactly two, so with three teams only the presenter is returned.
     * Seat state is not checked here.
     */
    public List<Player> getPlayers(boolean withPresident) {
        if (withPresident) {
            List<Player> players = new ArrayList<>();

            //主席
            if (presenter != null) {
                presenter.setFromTeamIndex(0);
                players.add(presenter);
            }

            if (teams != null && 2 == teams.size()) {
                //正方
                List<Player> others = teams.get(0).getPlayers();
                if (others != null) {
                    for (Player player : others) {
                        player.setFromTeamIndex(1);
                    }
                    players.addAll(others);
                }
                //反方
                others = teams.get(1).getPlayers();
                if (others != null) {
                    for (Player player : others) {
                        player.setFromTeamIndex(2);
                    }
                    players.addAll(others);
                }
            }
            return players;
        } else {
            // This branch ignores teams and the presenter. It returns whatever
            // PlayersSizeForcer.padSeats produces from the flat list.
            return PlayersSizeForcer.padSeats(this.players);
        }
    }

    /**
     * With the presenter included, the presenter's id is added whenever it is non-empty, with no
     * seat check. Team members need seat state 2 and a non-empty id. All teams are walked, not
     * just two, and duplicate ids are not removed.
     */
    public List<String> getPlayersIdList(boolean withPresident) {
        List<String> list = new ArrayList<>();
        if (withPresident) {
            //主持
            if (this.presenter != null && !TextUtils.isEmpty(presenter.getUser_id())) {
                list.add(this.presenter.getUser_id());
            }

            List<Team> teams = getTeams();
            if (teams != null) {
                //取所有有id的人的数据
                for (Team team : teams) {
                    List<Player> players  = team.getPlayers();
                    if (players != null) {
                        for (Player player : players) {
                            if (2 == player.getSeat_state() && !TextUtils.isEmpty(player.getUser_id())) {
                                list.add(player.getUser_id());
                            }
                        }
                    }
                }
            }
        } else {
            // Reads the padded flat list and keeps an entry only if it is seated and has a
            // non-empty id.
            List<Player> players = getPlayers(false);
                for (Player player : players) {
                    if (2 == player.getSeat_state() && !TextUtils.isEmpty(player.getUser_id())) {
                        list.add(player.getUser_id());
                    }
                }
        }

        return list;
    }

    /**
     * Searches the team lists first and returns the id of the first team holding userId as a
     * seated player. Only if no team matches is the seated presenter checked, which gives 0. A
     * result of -1 means not found. Example: a seated user in team 101 gets 101, even if that user
     * is also the presenter.
     */
    public int getTeamId(String userId) {
        //先找到队伍或者主持的id
        if (teams != null) {
            for (Team team : teams) {
                List<Player> list = team.getPlayers();
                if (list != null) {
                    for (Player player : list) {
                        if (2 == player.getSeat_state() && TextUtils.equals(player.getUser_id(),userId)) {
                            return team.getTeam_id();
                        }
                    }
                }
            }
        }

        if (this.presenter != null && 2 == presenter.getSeat_state() && TextUtils.equals(this.presenter.getUser_id(),userId)) {
            return 0;
        }

        return -1;
    }

    /**
     * Always returns a message with processAlive set to false. When finish_event is null, no
     * result fields are copied and the message carries only that flag.
     */
    public GameProcessEventMessage generalEndEventMessage() {
        GameProcessEventMessage processMessage = new GameProcessEventMessage();
        processMessage.setProcessAlive(false);
        if (finish_event != null) {
            processMessage.setFinish_info(finish_event.finish_info);
            processMessage.setDelivery_popup(finish_event.delivery_popup);
            processMessage.setRank_list(finish_event.rank_list);
            processMessage.setRank_list_share_page_url(finish_event.rank_list_share_page_url);
            processMessage.setDuration(finish_event.duration);
            processMessage.setBottom(finish_event.getBottom());
            processMessage.setPk_result(finish_event.getPk_result());
        }
        return processMessage;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
