/*
 * Resolves app storage paths once, in a static initializer that runs on first use of the class and
 * reads the context from AppContextHolder. When external storage is mounted or not removable, the
 * app folder and cache point at app-specific external storage and videos at the internal files
 * dir. Otherwise all three fall back to internal storage. The getters return these fields, and
 * only getVideoDirectory creates its folder.
 */
package app.common;

import android.os.Environment;

import java.io.File;

/**
 * 存储空间相关的路径定议，得到的可能不是外部存储空间
 */

public class StoragePaths {

    public static String videoDir;

    public static String appDir;

    public static String cacheDir;
    public static String externalCacheDir;

    static {
        videoDir = "";
        appDir = "";
        cacheDir = "";
        externalCacheDir = "";
        // cacheDir is always the internal cache path, and it is also the base of videoDir in the
        // fallback branch.
        cacheDir = AppContextHolder.getInstance().getContext().getCacheDir().getPath();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            appDir = AppContextHolder.getInstance().getContext().getExternalFilesDir(null)
                    + File.separator
                    + "acme_academy";
            // The cache and video paths end with a separator, while appDir does not.
            externalCacheDir = AppContextHolder.getInstance().getContext().getExternalCacheDir()
                    + File.separator;
            videoDir = AppContextHolder.getInstance().getContext().getFilesDir() +
                    File.separator + "acme_academy" +
                    File.separator + "video" + File.separator;// 资料视频下载地址
        } else {
            appDir = AppContextHolder.getInstance().getContext().getFilesDir() + File.separator + "acme_academy";
            externalCacheDir = AppContextHolder.getInstance().getContext().getCacheDir()
                    + File.separator;

            videoDir = cacheDir +
                    File.separator + "video" + File.separator;// 资料视频下载地址
        }
    }


    /**
     * 获取应用目录，不存在时创建
     */
    public static String getVideoDirectory() {
        // Built from appDir, not from the videoDir field, which this local shadows. The mkdirs
        // result is ignored, and the returned path always ends with a separator.
        String videoDir = StoragePaths.appDir + File.separator;
        File file = new File(videoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * 获取缓存目录
     */
    public static String getAppDirectory() {
        // Returns the cache path chosen at class load, without creating it.
        return externalCacheDir;
    }


}
