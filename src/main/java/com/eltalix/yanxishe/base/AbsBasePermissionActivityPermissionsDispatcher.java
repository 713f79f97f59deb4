/*
 * Routes two permission groups for AbsBasePermissionActivity: storage (request code 0) and phone
 * state plus location (request code 1). Each check method calls the granted callback at once if
 * all permissions are held; otherwise it shows a rationale through a PermissionRequest or asks the
 * system directly. onRequestPermissionsResult maps the system reply back to granted, denied or
 * never-ask callbacks by request code.
 */
package com.eltalix.yanxishe.base;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AbsBasePermissionActivityPermissionsDispatcher {
    /**
     * Request codes must match between requestPermissions and onRequestPermissionsResult; 0 is
     * storage and 1 is phone and location.
     */
    private static final int REQUEST_CHECKAPPLANCHNEEDEDPERMISSION = 0;

    private static final int REQUEST_CHECKAPPLANCHPERMISSION = 1;

    private static final String[] PERMISSION_CHECKAPPLANCHNEEDEDPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * All three must be granted for the phone and location group to count as permitted.
     */
    private static final String[] PERMISSION_CHECKAPPLANCHPERMISSION = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private AbsBasePermissionActivityPermissionsDispatcher() {
    }

    static void onPhoneLocationPermittedWithPermissionCheck(AbsBasePermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKAPPLANCHPERMISSION)) {
            target.onPhoneLocationPermitted();
        } else {
            // When a rationale is due, the activity decides through proceed or cancel on the
            // request object whether to ask again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKAPPLANCHPERMISSION)) {
                target.showPhoneLocationRationale(new AbsBasePermissionActivityCheckAppLanchPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CHECKAPPLANCHPERMISSION, REQUEST_CHECKAPPLANCHPERMISSION);
            }
        }
    }

    /**
     * Same flow as the phone and location check, using the storage group and request code 0.
     */
    static void onStoragePermittedWithPermissionCheck(AbsBasePermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKAPPLANCHNEEDEDPERMISSION)) {
            target.onStoragePermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKAPPLANCHNEEDEDPERMISSION)) {
                target.showStorageRationale(new AbsBasePermissionActivityCheckAppLanchNeededPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CHECKAPPLANCHNEEDEDPERMISSION, REQUEST_CHECKAPPLANCHNEEDEDPERMISSION);
            }
        }
    }

    /**
     * The activity must forward its system permission result here for any callback after a dialog
     * to fire.
     */
    static void onRequestPermissionsResult(AbsBasePermissionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKAPPLANCHNEEDEDPERMISSION:
                // verifyPermissions needs every entry granted; a partial grant counts as denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermitted();
                } else {
                    // If the system no longer shows a rationale after a denial, the user chose not
                    // to be asked again, so onStorageNeverAsk is called instead of
                    // onStorageDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKAPPLANCHNEEDEDPERMISSION)) {
                        target.onStorageNeverAsk();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            case REQUEST_CHECKAPPLANCHPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneLocationPermitted();
                } else {
                    // Same never-ask rule as for storage, applied to the phone and location group.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKAPPLANCHPERMISSION)) {
                        target.onPhoneLocationNeverAsk();
                    } else {
                        target.onPhoneLocationDenied();
                    }
                }
                break;
            // Request codes other than 0 and 1 are ignored.
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep it alive; proceed and cancel
     * do nothing once it is collected.
     */
    private static final class AbsBasePermissionActivityCheckAppLanchNeededPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<AbsBasePermissionActivity> weakTarget;

        private AbsBasePermissionActivityCheckAppLanchNeededPermissionPermissionRequest(AbsBasePermissionActivity target) {
            this.weakTarget = new WeakReference<AbsBasePermissionActivity>(target);
        }

        @Override
        public void proceed() {
            AbsBasePermissionActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKAPPLANCHNEEDEDPERMISSION, REQUEST_CHECKAPPLANCHNEEDEDPERMISSION);
        }

        @Override
        public void cancel() {
            AbsBasePermissionActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }

    private static final class AbsBasePermissionActivityCheckAppLanchPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<AbsBasePermissionActivity> weakTarget;

        private AbsBasePermissionActivityCheckAppLanchPermissionPermissionRequest(AbsBasePermissionActivity target) {
            this.weakTarget = new WeakReference<AbsBasePermissionActivity>(target);
        }

        @Override
        public void proceed() {
            AbsBasePermissionActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKAPPLANCHPERMISSION, REQUEST_CHECKAPPLANCHPERMISSION);
        }

        @Override
        public void cancel() {
            AbsBasePermissionActivity target = weakTarget.get();
            if (target == null) return;
            // Declining the phone and location rationale reports a plain denial.
            target.onPhoneLocationDenied();
        }
    }
}
