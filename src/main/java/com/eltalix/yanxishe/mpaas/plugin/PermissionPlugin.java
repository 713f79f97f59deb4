/*
 * Page plugin that checks storage write permission before the snapshot action. interceptEvent
 * requests WRITE_EXTERNAL_STORAGE when it is missing and returns true, stopping that snapshot. On
 * Android 13 and later the check always passes, and other actions return false.
 */
package com.eltalix.yanxishe.mpaas.plugin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.mpaas.nebula.adapter.api.MPNebula;

public class PermissionPlugin extends H5SimplePlugin {
    private boolean hasStoragePermission(Context context) {
        //Android 13 及以上不检查存储权限, 直接返回true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        // Checked against the application context of the bridge's activity.
        return ContextCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void registerPermissionPlugin() {
        MPNebula.registerH5Plugin(PermissionPlugin.class.getName(), "", "page", new String[]{
                "h5PageShouldLoadUrl",
        });
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        event.getH5page().getSession();

        if (TextUtils.equals("snapshot", action)) {
            //如果存储权限没有开启, 需要主动申请
            if (!hasStoragePermission(context.getActivity())) {
                // The request is only started; the snapshot is not retried here after the user
                // answers.
                ActivityCompat.requestPermissions(context.getActivity(), new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        // snapshot is the only action subscribed, and super.onPrepare is not called.
        filter.addAction("snapshot");
    }
}
