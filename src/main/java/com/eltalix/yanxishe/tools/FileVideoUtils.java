/*
 * Derives storage locations for downloads and reads and writes per-item playback progress. A file
 * lives in StorageCommon.HD_VIDEO plus the course id and a separator, under the id with ".hd" for
 * video or ".a" for audio. deleteFile, getDownLoadFile and, through EncryptVideoUtils,
 * getVideoFile all rely on these two helpers. Progress is kept on the VideoDownloadInfo record,
 * fetched and saved through VideoDownloadService.
 */
package com.eltalix.yanxishe.tools;

import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo;

import java.io.File;

public class FileVideoUtils {

    /**
     * 获取文件的存储路径
     *
     * @param couserId
     * @return 文件的路径
     */
    public static String getFilePath(String couserId) {
        // Always ends with the separator, so callers can append the file name directly; course
        // "c1" gives HD_VIDEO + "c1" + separator.
        return StorageCommon.HD_VIDEO + couserId + File.separator;
    }

    /**
     * 删除文件
     *
     * @param couserId
     * @param videoId
     * @return 是否删除成功
     */
    public static boolean deleteFile(String couserId, String videoId, int isAudio) {
        boolean flag = false;
        String path = getFilePath(couserId);//获取文件的存储路径
        String name = getVideoName(videoId, isAudio);//获取文件的下载名称

        String Path = path + name;

        File file = new File(Path);
        // Returns false when the path is missing or is a directory; otherwise it returns what
        // File.delete reports.
        if (file != null && file.exists() && file.isFile()) {
            flag = file.delete();
        }
        return flag;
    }


    /**
     * 获取可播放的（已解密的）文件
     * @param couserId
     * @param videoId
     * @param isAudio
     * @return
     */
    public static File getVideoFile(String couserId, String videoId, int isAudio) {

        // Runs through EncryptVideoUtils, so this call can rewrite bytes in this file and in the
        // previously unscrambled one.
        return EncryptVideoUtils.getFile(couserId, videoId, isAudio);
    }

    /**
     * 获取要下载文件
     *
     * @param courserId
     * @param url
     * @return 文件
     */
    public static File getDownLoadFile(String courserId, String url, int isAudio) {
        String path = getFilePath(courserId);//获取文件的存储路径
        String name = getVideoName(url, isAudio);//获取文件的下载名称
        return new File(path, name);
    }

    public static String getVideoName(String id, int isAudio) {
        String name = id + ".hd";
        // Only isAudio == 1 selects ".a"; 0 and any other value give ".hd".
        if (isAudio == 1) {
            name = id + ".a";
        }
        return name;
    }

    /**
     * 获取视频 观看 进度
     * @param videoId
     * @param isAudio
     * @return
     */
    public static VideoDownloadInfo getVideoProgress(String videoId, int isAudio) {
        return VideoDownloadService.get(videoId, isAudio);
    }

    /**
     * 存储播放进度
     * @param videoId
     * @param isAudio
     * @param progress
     */
    public static boolean setVideoProgress(String videoId, int isAudio, long progress) {
        boolean isSucc = false;
        // Returns false without writing when no download record exists for this id and audio flag.
        VideoDownloadInfo data = getVideoProgress(videoId, isAudio);
        if (data != null) {
            data.setPlay_progress(progress);
            // The timestamp is stored in whole seconds: 5432 ms becomes 5.
            long current_time_second = System.currentTimeMillis()/1000;
            data.setTimestamp(current_time_second);
            isSucc = VideoDownloadService.update(data);
        }
        return isSucc;
    }

}
