/*
 * Gates picture selection in DisseminateSelectPictureActivity on read and write external storage
 * permission. selectPictureWithPermissionCheck runs selectPicture at once when both are granted.
 * When the system asks for a rationale, it shows the activity's rationale with a
 * PermissionRequest; otherwise it asks the system with request code 4. The activity must forward
 * its permission result to onRequestPermissionsResult here, which then runs selectPicture or
 * reports a denial or a never-ask-again state.
 */
package com.eltalix.yanxishe.modules.disseminate;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 针对6.0，以上版本权限
 */

final class DisseminateSelectPictureActivityPermissionsDispatcher {
  /**
   * Links the system permission callback back to this check; onRequestPermissionsResult ignores
   * any other code.
   */
  private static final int REQUEST_SELECTPICTURE = 4;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private DisseminateSelectPictureActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(DisseminateSelectPictureActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTPICTURE)) {
      target.showPermissionRationaleForAsk(new DisseminateSelectPictureActivitySelectPicturePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(DisseminateSelectPictureActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
        // When any grant is missing and the rationale flag is false after the denial, the user
        // chose not to be asked again, so onPermissionNeverAskAgain runs. A plain denial goes to
        // onPermissionDenie instead.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectPicture();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTPICTURE)) {
            target.onPermissionNeverAskAgain();
          } else {
            target.onPermissionDenie();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Passed to showPermissionRationaleForAsk. The weak reference lets the activity be collected if
   * it is destroyed while the rationale is pending; in that case proceed and cancel do nothing.
   */
  private static final class DisseminateSelectPictureActivitySelectPicturePermissionRequest implements PermissionRequest {
    private final WeakReference<DisseminateSelectPictureActivity> weakTarget;

    private DisseminateSelectPictureActivitySelectPicturePermissionRequest(DisseminateSelectPictureActivity target) {
      this.weakTarget = new WeakReference<DisseminateSelectPictureActivity>(target);
    }

    /**
     * proceed re-issues the same request with code 4, while cancel reports a denial without asking
     * the system.
     */
    @Override
    public void proceed() {
      DisseminateSelectPictureActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }

    @Override
    public void cancel() {
      DisseminateSelectPictureActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenie();
    }
  }
}
