/*
 * Checks write access to external storage and, when it is missing on Android 6.0 or later, shows a
 * toast and requests read and write storage permission with code 1. Returns true if access is
 * already granted or the device is older. Returns false for a null activity, missing permission or
 * any exception. The request is asynchronous, so a false result means the caller must retry after
 * the user answers.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.eltalix.astonmartin.ToastUtils;

/**
 * 手动申请权限
 */
public class PermissionsUtils {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public static boolean verifyStoragePermissions(Activity activity) {
        if (activity == null) {
            return false;
        }

        boolean canWrite = true;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Check if we have write permission
                int permission = PermissionChecker.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ToastUtils.showShort("请去设置中开启存储权限");
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    canWrite = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            canWrite = false;
        }

        return canWrite;
    }
}
