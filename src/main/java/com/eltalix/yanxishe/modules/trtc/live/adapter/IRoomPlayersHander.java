/*
 * Contract for the component that holds a room's players, grouped into teams with a room host, and
 * drives their seat views. Callers push roster changes through setNewData, updateTeams and
 * setHostPlayer, then update per-user speaking, video, gift and vote state keyed by user id. Other
 * callers query seats, teams, hosts and activity counts. Seat taps come back through the nested
 * OnItemClickListener.
 */
package com.eltalix.yanxishe.modules.trtc.live.adapter;

import android.view.View;

import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.BaseProcessEventMessage;

import java.util.List;

public interface IRoomPlayersHander {
    /**
     * 设置礼物总价值
     */
    void setGiftTotal(String userId, String giftTotal);

    /**
     * 获取房间的所有用户
     */
    List<Player> getData();

    int getViewType();

    /**
     * 设置要展示的房间所有用户
     */
    void setNewData(List<Player> rtmpUserExtend);

    /**
     * 设置当前用户是否正在讲话
     *
     * @param isSpeaking    是否正在讲话
     * @param isVideoLiving 是否正在视频
     */
    void updateSpeakingAndVideo(String userId, boolean isSpeaking, boolean isVideoLiving);

    void setUserVideoLiving(String userId, boolean isBan);

    /**
     * Unlike updateSpeakingAndVideo, this call carries an act id and whether the match has started
     * alongside the speaking flag.
     */
    void updateSpeakingState(String userId, int actId, boolean speak, boolean matchStarted);

    /**
     * 更新编队
     */
    void updateTeams(List<Team> teams);

    /**
     * 向队列里面找人
     */
    int indexOfPlayer(int index, Player player);

    /**
     * 设置房间总统
     */
    void setHostPlayer(Player hostPlayer);

    /**
     * 获取队列中索引位置的用户
     */
    Player getPlayerAt(int teamId, int i);

    Player getRoomHostInTeam(int teamId);

    /**
     * 查找用户
     */
    Player findPlayer(String user_id);

    /**
     * 获取视频列表的总统
     */
    void bindPresident(String user_id, Player hostPlayer, View videoRoot);

    void resetStates();

    /**
     * 重置某个队伍中成员的状态
     */
    void resetTeamStates(int teamId);

    /**
     * 获取所有队伍的所有用户
     */
    List<Player> getSeatedPlayers(boolean includePresident);

    Team getTeam(int teamId);

    void refreshPlayer(Player player);

    void initViews(View bgContainerView);

    void updateVoteNum(List<Team> teams);

    boolean isUserActive(String userId);

    void setOnItemClickListener(OnItemClickListener onItemClickListener);

    void setUserSpeaking(String userId, boolean b);

    List<String> getSeatedUserIds();

    String getUserIdForMessage(BaseProcessEventMessage baseProcessEventMessage);

    int getSpeakingActIdByUserId(String userId);

    /**
     * Scoped to the team given by teamId, whereas getActiveUserCount takes no team argument.
     */
    int getActiveCount(int teamId);

    int getActiveUserCount();

    int findTeamIdByUserId(String userId);

    int getSeatedUserCount();

    void notifyEmptySeatUiState(boolean canShowEmpty, int englishDirTypeSwitch);

    boolean isRoomHostUser(String userId);

    /**
     * Takes a team id as well as a user id, so the host check is scoped to one team, while
     * isRoomHostUser takes only the user id.
     */
    boolean isRoomHostInTeam(int teamId, String userId);

    boolean hasSeatedUser(String userId);

    boolean isUserPending(String userId);

    interface OnItemClickListener {
        /**
         * isRoomHostViewClick separates a tap on the host's view from a tap on a team seat, and
         * teamId with position locates the tapped seat.
         */
        void onItemClick(boolean isRoomHostViewClick, Player player, int teamId, int position);
    }
}
