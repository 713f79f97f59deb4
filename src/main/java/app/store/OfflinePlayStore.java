/*
 * Reads offline playback rows oldest first in batches of a given size and deletes a processed
 * batch by its id range.
 */
package app.store;

import com.eltalix.yanxishe.database.model.OfflinePlay;

import java.util.List;

import app.common.CollectionUtils;

import org.litepal.LitePal;

public class OfflinePlayStore {

    /**
     * 批量删除一些offlinePlay
     */
    public static int deleteOfflinePlays(List<OfflinePlay> offlinePlays) {
        if (CollectionUtils.isEmpty(offlinePlays))
            return 0;
        try {
            //按首尾两条记录的id范围删除
            int begin = offlinePlays.get(0).getId();
            int end = offlinePlays.get(offlinePlays.size() - 1).getId();
            return LitePal.deleteAll(OfflinePlay.class, "id >= ? and id <= ?", String.valueOf(begin), String.valueOf(end));
        } catch (Exception e) {
            // Any failure is printed and reported as 0 deleted rows.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取离线数据总数
     */
    public static int countOfflinePlays() {
        return LitePal.count(OfflinePlay.class);
    }

    /**
     * 查询并返回离线播放数据
     */
    public static List<OfflinePlay> findOfflinePlays(int count) {
        //按照自增id升序查询
        return LitePal.order("id asc").limit(count).find(OfflinePlay.class);
    }
}
