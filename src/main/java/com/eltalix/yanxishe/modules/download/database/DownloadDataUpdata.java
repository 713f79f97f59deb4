/*
 * Database upgrade hook: when the old version number is 93 or lower (for example 90 to 95),
 * UpdateTo94 builds one relation row from each stored download record's own course data and saves
 * them all together, so every record gets the relation that the company and course lookups in
 * DownloadDaoHelper need. UpdateTo94 reads through DownloadDaoHelper, so its init must have run
 * first.
 */
package com.eltalix.yanxishe.modules.download.database;

import com.eltalix.debug.klog.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class DownloadDataUpdata implements Serializable {
    public static void Update(int oldVerson, int newVerson) {
        DebugLog.logDebug("onUpgrade-->" + oldVerson + "--->" + newVerson);
        if (oldVerson <= 93) {
            UpdateTo94();
        }
    }

    public static void UpdateTo94() {
        List<VideoDownloadInfo> videoDownloadInfoList = DownloadDaoHelper.getAllVideos();
        List<BusinessRelatedVideoDB> businessRelatedVideoDBList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(videoDownloadInfoList)) {
            for (VideoDownloadInfo videoDownloadInfo : videoDownloadInfoList) {
                BusinessRelatedVideoDB businessRelatedVideoDB = BusinessRelatedVideoDB.createBusinessRelatedVideoDB(videoDownloadInfo);
                businessRelatedVideoDBList.add(businessRelatedVideoDB);
            }
            BusinessRelatedVideoDB.save(businessRelatedVideoDBList);
        }
    }
}
