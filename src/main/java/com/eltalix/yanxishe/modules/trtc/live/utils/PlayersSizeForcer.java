/*
 * Forces a player list to exactly eight entries, padding with empty seats or trimming from the
 * end, and logs the size before and after.
 */
package com.eltalix.yanxishe.modules.trtc.live.utils;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;

import java.util.ArrayList;
import java.util.List;

public class PlayersSizeForcer {

    /**
     * 确保数据到时候一定会有8个位置的情况
     */
    public static List<Player> fixPlayerListSize(List<Player> players) {
        boolean hasPassSizeForcerFix = false;
        // A null input becomes a new list, which the padding below fills with eight empty seats.
        if (players == null) {
            hasPassSizeForcerFix = true;
            players = new ArrayList<>();
        }
        int before_fix_player_size = players.size();
        // The given list is changed in place and also returned. Example: five players gain three
        // new Player objects with seat state 0.
        if (before_fix_player_size < 8) {
            hasPassSizeForcerFix = true;
            for (int i = 0; i < 8 - before_fix_player_size; i++) {
                Player player = new Player();
                player.setSeat_state(0);
                players.add(player);
            }
        } else if (before_fix_player_size > 8) {
            hasPassSizeForcerFix = true;
            int i = before_fix_player_size - 8;
            while (i-- > 0) {
                players.remove(players.size() - 1);
            }
        }


        KLog.d("PlayersSizeForcer",
                "hasPassSizeForcerFix:" + hasPassSizeForcerFix,
                "befor_fix_size:" + before_fix_player_size,
                "after_fix_size:" + players.size()
        );
        return players;
    }
}
