/*
 * Reads a media file's duration through MediaMetadataRetriever and returns whole seconds, falling
 * back to 0 on any exception.
 */
package com.eltalix.yanxishe.modules.usercenter;

import android.media.MediaMetadataRetriever;

public class VideoDurationUtils {

    /**
     * 获取视频文件时长
     *
     * @param path 视频文件路径
     * @return 时长（秒），获取失败时返回0
     */
    public static int getVideoDurationSeconds(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata duration is in milliseconds and integer division truncates, e.g. "5999"
            // becomes 5.
            int duration_int = Integer.parseInt(duration);
            duration_int = duration_int / 1000;
            return duration_int;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally so the retriever is released on both the success and failure
                // paths.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
