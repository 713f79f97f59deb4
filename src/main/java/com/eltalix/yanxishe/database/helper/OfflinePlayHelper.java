/*
 * Reads offline play rows in batches ordered by ascending id, and deletes a processed batch by its
 * id range.
 */
package com.eltalix.yanxishe.database.helper;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.database.model.OfflinePlay;

import java.util.List;

import org.litepal.LitePal;

public class OfflinePlayHelper {

    public static int deleteOfflinePlays(List<OfflinePlay> offlinePlayList) {
        if (ArrayUtils.isEmpty(offlinePlayList)) {
            return 0;
        }

        try {
            int min = offlinePlayList.get(0).getId();
            // The first and last elements are taken as the smallest and largest id, which holds
            // for a list from findOfflinePlays. Every row in that range is deleted, so ids 3 to 7
            // remove rows 3, 4, 5, 6 and 7.
            int max = offlinePlayList.get(offlinePlayList.size() - 1).getId();
            return LitePal.deleteAll(OfflinePlay.class, "id >= ? and id <= ?", String.valueOf(min), String.valueOf(max));

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int countOfflinePlays(){
        return LitePal.count(OfflinePlay.class);
    }

    public static List<OfflinePlay> findOfflinePlays(int limit){
        return LitePal.order("id asc").limit(limit).find(OfflinePlay.class);
    }
}
