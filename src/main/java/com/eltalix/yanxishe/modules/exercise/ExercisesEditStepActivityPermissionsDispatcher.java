/*
 * Routes the edit-step screen's image picking through a storage permission check. If both read and
 * write storage permissions are already held, pickImage runs at once. Otherwise the activity shows
 * a rationale or the system request is made directly. The activity must forward the system result
 * to onRequestPermissionsResult. A full grant then calls pickImage, and a refusal calls either
 * onPermissionNeverAskAgain or onPermissionDenie.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ExercisesEditStepActivityPermissionsDispatcher {
  /**
   * Request code that links the system callback to this flow; results with any other code fall to
   * the default branch and are ignored.
   */
  private static final int REQUEST_ONPICSELECTBUTTONCLICKED = 5;

  private static final String[] PERMISSION_ONPICSELECTBUTTONCLICKED = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ExercisesEditStepActivityPermissionsDispatcher() {
  }

  static void onPicSelectButtonClickedWithPermissionCheck(ExercisesEditStepActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPICSELECTBUTTONCLICKED)) {
      target.pickImage();
    } else {
      // The rationale prompt receives a request object: proceed repeats the system request, and
      // cancel reports a denial.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPICSELECTBUTTONCLICKED)) {
        target.showPermissionRationaleForAsk(new ExercisesEditStepActivityOnPicSelectButtonClickedPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPICSELECTBUTTONCLICKED, REQUEST_ONPICSELECTBUTTONCLICKED);
      }
    }
  }

  static void onRequestPermissionsResult(ExercisesEditStepActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONPICSELECTBUTTONCLICKED:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.pickImage();
        } else {
          // After a refusal, a missing rationale means the user chose not to be asked again, so
          // the never-ask path is taken.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPICSELECTBUTTONCLICKED)) {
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

  private static final class ExercisesEditStepActivityOnPicSelectButtonClickedPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale prompt does not keep a destroyed activity alive;
     * proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<ExercisesEditStepActivity> weakTarget;

    private ExercisesEditStepActivityOnPicSelectButtonClickedPermissionRequest(ExercisesEditStepActivity target) {
      this.weakTarget = new WeakReference<ExercisesEditStepActivity>(target);
    }

    @Override
    public void proceed() {
      ExercisesEditStepActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONPICSELECTBUTTONCLICKED, REQUEST_ONPICSELECTBUTTONCLICKED);
    }

    @Override
    public void cancel() {
      ExercisesEditStepActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenie();
    }
  }
}
