/*
 * Declares the seat-management contract for a live room. It covers finding players by seat, user
 * ID or team, adding, inserting, removing and clearing them, and tracking mic, camera, speaking,
 * lock and gift-total state. It also covers binding player and root views, applying team lists and
 * parsing process event messages. Seat moves are reported to the single SeatChangeListener
 * registered through setSeatChangeListener.
 */
package com.eltalix.yanxishe.modules.trtc.live.adapter;

import android.view.View;

import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.entity.Team;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.BaseProcessEventMessage;

import java.util.List;

/**
 * 桌位管理
 */
public interface RoomSeatManager {

    /**
     * 获取指定的玩家
     */
    Player getPlayerBySeat(int seatNum);

    void clearSeat(int seatNum);

    boolean hasPlayer(String userId);

    int getPlayerCount();

    Player getPlayerBySeatAndTeam(int team, int seatNum);

    void bindPlayerView(String userId, Player player, View view);

    /**
     * PK设备，组队信息
     */
    void setTeams(List<Team> teams);

    int getTeamCount();

    void updateMicState(String userId, boolean micOn, boolean cameraOn);

    boolean isPlayerInRoom(String userId);

    void bindRootView(View root);

    void setSpeaking(String userId, boolean isSpeaking);

    void addPlayer(Player player);

    String parseEventMessage(BaseProcessEventMessage message);

    boolean containsUser(String userId);

    int getSeatNoByUser(String userId);

    /**
     * Takes a boolean selector whose meaning is fixed by each implementation.
     */
    List<Player> filterPlayers(boolean first);

    boolean isSeatOccupiedBy(int seat, String userId);

    List<Player> getData();

    List<String> getUserIds();

    void updateGiftTotal(String userId, String title);

    void refreshTeams(List<Team> teams);

    /**
     * 获取座位状态
     */
    int getSeatState(int position);

    /**
     * 获取指定的玩家
     */
    Player getPlayerByUser(String userId);

    void setSeatVisible(boolean isVisible, int index);

    int getSeatIndex(String userId);

    void clearAll();

    int insertPlayer(int seatNo, Player player);

    void removePlayer(Player model);

    void setCameraOn(String userId, boolean cameraOn);

    void setNewData(List<Player> data);

    void setSeatChangeListener(SeatChangeListener listener);

    void updatePlayerState(String userId, int seatNo, boolean micOn, boolean cameraOn);

    boolean isUserLocked(String userId);

    Team getTeamAt(int teamIndex);

    int getOnlineCount();

    /**
     * Registered through setSeatChangeListener. isSeatChanged separates a real move from a notice
     * where the seat stayed the same.
     */
    interface SeatChangeListener {
        /**
         * @param isSeatChanged 座位是否发生改变
         * @param destPlayer    目标玩家
         * @param sourceSeat    源座位
         * @param destSeat      目标座位
         */
        void onSeatChanged(boolean isSeatChanged, Player destPlayer, int sourceSeat, int destSeat);

    }
}
