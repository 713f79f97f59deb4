/*
 * Forces a seat list to exactly 8 entries, padding with empty-seat players or dropping the tail,
 * then logs whether it changed anything along with the sizes before and after.
 */
package app.live.util;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;

import java.util.ArrayList;
import java.util.List;

public class PlayersSizeForcer {

    /**
     * The given list is changed in place and returned, so it must be mutable. null yields a new
     * list of 8 padded players.
     */
    public static List<Player> padSeats(List<Player> playerList) {
        boolean hasPassSizeForcerFix = false;
        int befor_fix_size;
        if (playerList == null) {
            playerList = new ArrayList<>();
            hasPassSizeForcerFix = true;
        }

        befor_fix_size = playerList.size();


        if (playerList.size() < 8) {
            int lack = 8 - playerList.size();
            for (int i = 0; i < lack; i++) {
                Player player = new Player();
                // Padding players get seat state 0 and otherwise keep Player's defaults.
                player.setSeat_state(0);
                playerList.add(player);
                hasPassSizeForcerFix = true;
            }
        } else if (playerList.size() > 8) {
            int lack = playerList.size() - 8;
            for (int i = 0; i < lack; i++) {
                // Removing index 8 repeatedly drops everything after the eighth entry. Example: 10
                // entries lose what were indexes 8 and 9.
                playerList.remove(8);
                hasPassSizeForcerFix = true;
            }
        }

        KLog.logDebugFormat(
                "PlayersSizeForcer",
                "hasPassSizeForcerFix:" + hasPassSizeForcerFix,
                "befor_fix_size:" + befor_fix_size,
                "after_fix_size:" + playerList.size()
        );

        return playerList;
    }

}
