/*
 * Resolves and deletes downloaded video files. The directory is the shared video root plus the
 * related id, and the file name is the video id plus a suffix chosen by quality.
 */
package video.download.crypto;

import java.io.File;

import app.common.StoragePaths;

public class DownloadPathUtils {
    /**
     *删除已经下载的文件
     */
    public static boolean deleteDownloadedFile(String relateId, String videoIdString, int qulity){
        String videoPath = getDownloadDir(relateId) + getVideoFileName(videoIdString, qulity);
        File file = new File(videoPath);
        if(file.exists() && file.isFile()){
            // False is returned both when nothing exists and when the path is a directory, so it
            // does not separate a missing file from a failed delete.
            return file.delete();
        }
        return false;
    }

    public static File getDownloadFile(String relateId, String videoIdString, int qulity){
        String filename = getVideoFileName(videoIdString, qulity);
        return new File(getDownloadDir(relateId), filename);
    }

    public static String getDownloadDir(String relateId) {
        return StoragePaths.videoDir + relateId + File.separator;
    }

    /**
     * 获取视频播放文件
     */
    public static File getDecryptedVideoFile(String relateId, String videoIdString, int qulity){
        return EncryptVideoUtils.getDecryptedFile(relateId, videoIdString, qulity);
    }

    public static String getVideoFileName(String videoIdString, int qulity){
        String suffix;
        suffix = ".hd";
        // Quality 1 gives ".a" and every other value ".hd"; for example ("v42", 1) becomes "v42.a"
        // and ("v42", 3) becomes "v42.hd".
        if (qulity == 1) {
            suffix = ".a";
        }
        return videoIdString + suffix;
    }
}
