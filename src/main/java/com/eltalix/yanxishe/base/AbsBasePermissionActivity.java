/*
 * A base activity that asks for two runtime permission groups in onCreate, storage and
 * phone-state-plus-location, through PermissionsDispatcher's generated dispatcher. The
 * dispatcher's callbacks set one flag per group. Once both flags are true, the runnable given to
 * setPendingRunable is posted to the main thread. The phone/location group sets its flag on grant,
 * denial and never-ask-again alike, so only storage can block the pending action. A storage denial
 * discards the pending action and shows a settings dialog that finishes the activity.
 */
package com.eltalix.yanxishe.base;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.NotificationUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 在需要获取权限的Activity继承此类，
 * 在流程需要权限获取时setPendingRunable()，设置完成此请求后的需要执行的流程
 *
 */
@RuntimePermissions
public abstract class AbsBasePermissionActivity extends AbsBaseActivity {

    /**
     * This flag means the phone/location request has been answered in any way, not only granted.
     */
    protected boolean phoneLocationGranted = false;
    protected boolean storageGranted = false;
    private Runnable pendingRunnable = null;

    /**
     * Only the permission callbacks call tryRunPendingRunnable. The runnable must therefore be set
     * before the last of those callbacks arrives, or it will not be posted.
     */
    public void setPendingRunable(Runnable runnable) {
        this.pendingRunnable = runnable;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //权限检查
        AbsBasePermissionActivityPermissionsDispatcher.onStoragePermittedWithPermissionCheck(this);
        // Both requests are started back to back, storage first. The dispatcher's callbacks then
        // arrive in whatever order the user's answers produce.
        AbsBasePermissionActivityPermissionsDispatcher.onPhoneLocationPermittedWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the generated dispatcher is what triggers the annotated grant, denial and
        // never-ask callbacks below. Without it, none of them would run after the system dialog.
        AbsBasePermissionActivityPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);

    }

    //权限组：读取电话状态、定位权限
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    void onPhoneLocationPermitted() {
        phoneLocationGranted = true;
        tryRunPendingRunnable();
    }

    /**
     * In the rationale dialog, "allow" calls request.proceed(), which asks again. "Deny" calls
     * request.cancel(), which leads to the group's denied callback.
     */
    @OnShowRationale({Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    void showPhoneLocationRationale(final PermissionRequest request) {
        showRationaleDialog(R.string.permission_applaunch_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    void onPhoneLocationDenied() {
        // A denial is treated like a grant, so the pending action can still run without these
        // permissions.
        phoneLocationGranted = true;
        tryRunPendingRunnable();
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    void onPhoneLocationNeverAsk() {
        phoneLocationGranted = true;
        tryRunPendingRunnable();
    }

    //权限组：存储空间权限
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermitted() {
        storageGranted = true;
        tryRunPendingRunnable();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        showRationaleDialog(R.string.permission_storage_needed_tip, request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        // A storage denial and never-ask-again both lead to the settings dialog. Storage is the
        // group that blocks the pending action.
        showSettingsDialog();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAsk() {
        showSettingsDialog();
    }

    /**
     * The dialog cannot be cancelled, so the user has to choose, and the request always gets
     * proceed or cancel.
     */
    void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("申请权限")
                .setPositiveButton("允许", (dialog, which) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, which) -> request.cancel())
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    void tryRunPendingRunnable() {
        // The runnable is not cleared after posting. Any later callback made while both flags are
        // true posts it again.
        if (phoneLocationGranted && storageGranted && pendingRunnable != null) {
            MainHandler.getInstance().post(pendingRunnable);
        }
    }

    void showSettingsDialog() {
        // Clearing the pending action first means it can no longer run, even if storage is granted
        // later from the settings screen.
        pendingRunnable = null;
        new MaterialDialog.Builder(mContext)
                .title("权限申请")
                .content("在设置-应用-权限中开启存储空间权限，以正常使用示例学院功能")
                .positiveText("去设置")
                .negativeText("取消")
                .onAny((dialog, which) -> {
                    // Every button finishes the activity. The positive button first opens the
                    // app's settings page.
                    if (which == DialogAction.POSITIVE) {
                        NotificationUtils.openAppSettings(AbsBasePermissionActivity.this);
                    }
                    finish();
                })
                .show();
    }

    protected boolean isAllPermissionsGranted() {
        return phoneLocationGranted && storageGranted;
    }
}
