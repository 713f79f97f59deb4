/*
 * Returns a new list of the players whose user id appears in userIds, in their original order and
 * keeping duplicates. The result is empty when CollectionUtils.isEmpty reports either input empty.
 */
package app.live.util;

import app.common.CollectionUtils;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;

import java.util.ArrayList;
import java.util.List;

public class PlayerFilter {

    public static List<Player> filterByUserIds(List<Player> players, List<String> userIds) {
        List<Player> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(players)) {
            return result;
        }
        if (CollectionUtils.isEmpty(userIds)) {
            return result;
        }

        for (Player player : players) {
            if (userIds.contains(player.getUser_id())) {
                result.add(player);
            }
        }
        return result;
    }
}
