/*
 * Contract through which download list adapters receive the current VideoDownloadInfo list.
 */
package com.eltalix.yanxishe.adapter;

import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.util.List;

public interface DownloadAdapterInterface {
    void setDownloadInfo(List<VideoDownloadInfo> list);
}
