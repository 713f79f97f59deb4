/*
 * Works out, once when the class is first loaded, the app's root storage folder and its video
 * subfolder, and publishes both as static strings. The static block calls
 * ApplicationContextHolder, so the application must be reachable when this class is first touched.
 */
package com.eltalix.yanxishe.config;

import android.os.Environment;

import com.eltalix.astonmartin.ApplicationContextHolder;

import java.io.File;

/**
 * 包含一些公共配置，如文件存储路径等
 */

public class Common {

    private static final String HD_FILE_ROOT_VIDEO = "video";

    public static String HD_VIDEO;
    public static String ROOTPATH;
    public final static String ROOT_PATH_NAME = "eltalix_university";
    public final static String HD_FILE_SUFFIX = "encrypt";
    public static boolean isLoading = false;

    static{
        String cachePath = "";
        // If external storage is mounted or can't be removed, the root is a named folder inside
        // the internal files dir. Otherwise it is the bare cache dir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
                .isExternalStorageRemovable()) {
            cachePath = ApplicationContextHolder.getInstance().getApplication().getFilesDir() + File.separator + ROOT_PATH_NAME;
        } else {
            cachePath = ApplicationContextHolder.getInstance().getApplication().getCacheDir()
                    .getPath();
        }
        ROOTPATH = cachePath;
        // Ends with a separator, e.g. ROOTPATH + "/video/", so callers can append a file name
        // directly.
        HD_VIDEO = ROOTPATH + File.separator + HD_FILE_ROOT_VIDEO
                + File.separator;
    }
}
