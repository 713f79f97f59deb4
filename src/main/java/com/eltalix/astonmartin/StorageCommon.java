/*
 * Works out the app's storage paths once, in a static initializer that runs on first use of the
 * class. The application from ApplicationContextHolder must therefore be set before then. Data and
 * cache roots go to internal storage only when external storage is both unmounted and removable.
 * The getters hand out the resulting paths and create the data directory on demand.
 */
package com.eltalix.astonmartin;

import android.os.Environment;

import java.io.File;

public class StorageCommon {

    public static String videoDirPath = "";
    public static String dataRootPath = "";
    public static String cacheRootPath = "";
    public static String cacheDirPrefix = "";

    static {
        cacheRootPath = ApplicationContextHolder.getInstance().getApplication().getCacheDir().getPath();
        // 外部存储不可用时使用应用内部存储
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment
                .isExternalStorageRemovable()) {
            dataRootPath = ApplicationContextHolder.getInstance().getApplication().getFilesDir() + File.separator
                    + "eltalix_university";
            cacheDirPrefix = ApplicationContextHolder.getInstance().getApplication().getCacheDir() + File.separator;
            // In this branch the video path lies under the internal cache directory; in the other
            // branch it lies under the internal files directory, not under external storage.
            videoDirPath = cacheRootPath + File.separator + "video" + File.separator;
        } else {
            dataRootPath = ApplicationContextHolder.getInstance().getApplication().getExternalFilesDir(null) + File.separator
                    + "eltalix_university";
            cacheDirPrefix = ApplicationContextHolder.getInstance().getApplication().getExternalCacheDir() + File.separator;
            videoDirPath = ApplicationContextHolder.getInstance().getApplication().getFilesDir() + File.separator
                    + "eltalix_university" + File.separator + "video" + File.separator;
        }
    }

    public static String getDataDirPath() {
        File dirFile = new File(dataRootPath + File.separator);
        if (!dirFile.exists()) {
            // The directory is created on any call that finds it missing; the returned path always
            // ends with a separator, as the cache prefix does.
            dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath() + File.separator;
    }

    public static String getCacheDirPath() {
        return cacheDirPrefix;
    }

}
