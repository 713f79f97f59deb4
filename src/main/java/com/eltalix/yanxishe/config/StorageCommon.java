package com.eltalix.yanxishe.config;

import android.os.Environment;

import com.eltalix.astonmartin.ApplicationContextHolder;

import java.io.File;

public class StorageCommon {

    private static final String HD_FILE_ROOT_VIDEO = "video";

    public static final String ROOT_PATH_NAME = "eltalix_university";

    public static final String SD_ERROR = "sdcard_not_exists";

    public static String HD_VIDEO = "";

    public static String ROOTPATH = "";

    public static String CACHE_DIR = "";

    /** True while the download screens run a video download (they start one at a time). */
    public static boolean isLoading = false;

    static {
        String videoPath = "";
        // Runs at class load, so ApplicationContextHolder must already hold a context before this
        // class is first touched.
        CACHE_DIR = ApplicationContextHolder.getInstance().getApplication().getCacheDir().getPath();
        // The cache directory is used only when storage is both unmounted and removable. In every
        // other case ROOTPATH is set to the external path.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            ROOTPATH = SD_ERROR;
            videoPath = CACHE_DIR;
        } else {
            ROOTPATH = Environment.getExternalStorageDirectory() + File.separator + ROOT_PATH_NAME;
            // Video goes under internal files even when external storage is mounted, for example
            // <filesDir>/eltalix_university/video/.
            videoPath = ApplicationContextHolder.getInstance().getApplication().getFilesDir() + File.separator + ROOT_PATH_NAME;
        }
        HD_VIDEO = videoPath + File.separator + HD_FILE_ROOT_VIDEO + File.separator;
    }

    public static String getAppRoot() {
        String defaultPath = "";
        if (!ROOTPATH.equals(SD_ERROR)) {
            File rootFile = new File(ROOTPATH + File.separator);
            // Creates the directory on the first call if it is absent.
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            defaultPath = rootFile.getAbsolutePath() + File.separator;
        } else {
            defaultPath = ApplicationContextHolder.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator;
        }
        return defaultPath;
    }

    /**
     * The app's own image folder under {@link #getAppRoot()}, created on the first call.
     */
    public static String getImageDir() {
        File imageDir = new File(getAppRoot() + "image" + File.separator);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imageDir.getAbsolutePath() + File.separator;
    }

    public static String getPhotoDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator;
    }

    public static String getDownload() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
    }
}
