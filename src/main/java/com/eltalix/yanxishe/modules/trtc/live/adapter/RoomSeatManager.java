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
    Player getPlayer(int seatNum);

    /**
     * The getPlayer overloads differ only by parameter type. A single int is a seat number, two
     * ints are a team and seat, and a String is a user id.
     */
    void clear(int seatNum);

    boolean containsKey(String userId);

    int getCount();

    Player getPlayer(int team, int seatNum);

    /**
     * Binds a user's view to a player so later state updates can reach that view.
     */
    void bindView(String userId, Player player, View view);

    /**
     * PK设备，组队信息
     */
    void setTeams(List<Team> teams);

    int getTeamSize();

    void updateConsoleState(String userId, boolean byMyselfChange, boolean localUserChange);

    boolean isUserInHome(String userId);

    void init(View root);

    void setSpeakingState(String userId, boolean isSpeaking);

    void addUser(Player player);

    String parseEventMessage(BaseProcessEventMessage message);

    boolean containsUser(String userId);

    int findByUserId(String userId);

    List<Player> getOnlineItems(boolean first);

    boolean isSeatMatch(int seat, String userId);

    List<Player> getData();

    List<String> keys();

    void updateTitle(String userId, String title);

    void refreshTeams(List<Team> teams);

    /**
     * 获取座位状态
     */
    int getPlayerState(int position);

    /**
     * 获取指定的玩家
     */
    Player getPlayer(String userId);

    void setSeatVisible(boolean isVisible, int index);

    int getSeatIndex(String userId);

    void clearAndReset();

    /**
     * Claims the given seat for the player and returns an int result.
     */
    int obtain(int seatNo, Player player);

    void remove(Player model);

    void setMuteState(String userId, boolean muted);

    void setNewData(List<Player> data);

    void registListener(SeatChangeListener listener);

    void updateState(String userId, int seatNo, boolean micOn, boolean cameraOn);

    boolean hasUser(String userId);

    Team getTeam(int teamIndex);

    /**
     * Returns an int describing free seats; the shown code does not say whether it is a count or
     * an index.
     */
    int getIdle();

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
