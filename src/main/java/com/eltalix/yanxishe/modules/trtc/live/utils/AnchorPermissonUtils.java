/*
 * Checks the runtime permissions a host needs to stream (camera, microphone, and external storage
 * writes before Android 13) and requests any that are missing. Below Android 6 it returns true at
 * once, since permissions there are granted at install. Missing permissions are gathered into one
 * list. A FragmentActivity asks through RunTimePermission with a rationale string; any other
 * Activity asks through ActivityCompat with request code 100.
 */
package com.eltalix.yanxishe.modules.trtc.live.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.template.tools.system.permission.RunTimePermission;
import com.eltalix.yanxishe.common.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorPermissonUtils {
    /**
     * PS:
     * 1、这里确定主播各种权限是否授予了
     *
     * @return 是否有所有权限
     */
    public static boolean ensureAnchorPermissions(Activity activity) {
        // Runtime permission checks exist only from API 23, so older devices skip straight to
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean ret = true;
            List<String> permissions = new ArrayList<>();
            // Storage is checked only below API 33; from there on the write permission is left out
            // of the list entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ret = false;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
                ret = false;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
                ret = false;
            }
            // An empty list means everything was already granted, so no request is made.
            if (permissions.size() != 0) {
                if (activity instanceof FragmentActivity) {
                    // A one-element array lets the lambda write a result the enclosing method can
                    // read, because captured locals must be effectively final.
                    boolean[] abool = new boolean[1];

                    RunTimePermission.INSTANCE
                            .forActivity((FragmentActivity) activity)
                            .permissions(permissions)
                            .rationale(activity.getString(R.string.permission_recoder_tip), true)
                            .request((allGranted, grantedList, deniedList) -> {
                                abool[0] = allGranted;
                                return null;
                            });
                    return abool[0];
                }
                // Any other Activity gets the system dialog, and its onRequestPermissionsResult
                // receives the answer under code 100. This call itself returns false.
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 100);
            } else {
                ret = true;
            }
            return ret;
        } else {
            return true;
        }
    }
}
