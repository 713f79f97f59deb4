/*
 * Keeps the players whose user_id appears in userIdList, in playerList order. If either list is
 * empty the result is a new empty list, and duplicate players stay.
 */
package com.eltalix.yanxishe.modules.trtc.live.utils;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;

import java.util.ArrayList;
import java.util.List;

public class PlayerFilter {

    public static List<Player> filterPlayersByUserId(
            List<Player> playerList,
            List<String> userIdList
    ) {
        List<Player> result = new ArrayList<>();
        if (ArrayUtils.isEmpty(playerList)) {
            return result;
        } else if (ArrayUtils.isEmpty(userIdList)) {
            return result;
        }
        for (Player player : playerList) {
            // contains scans the id list, so the cost grows with the size of both lists.
            if (userIdList.contains(player.getUser_id())) {
                result.add(player);
            }
        }
        return result;
    }

}
