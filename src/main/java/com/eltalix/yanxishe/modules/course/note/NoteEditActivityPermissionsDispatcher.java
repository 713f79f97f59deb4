/*
 * Gates photo selection in NoteEditActivity behind the read and write external-storage
 * permissions. selectPhotoWithPermissionCheck does one of three things: it runs selectPhoto at
 * once, gives the activity a request object so it can show a rationale first, or asks the system
 * directly. The activity must pass its permission result to onRequestPermissionsResult.
 */
package com.eltalix.yanxishe.modules.course.note;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NoteEditActivityPermissionsDispatcher {
  /**
   * Request code shared by the direct request, the rationale's proceed and the result switch;
   * results with any other code are ignored.
   */
  private static final int REQUEST_SELECTPHOTO = 7;

  private static final String[] PERMISSION_SELECTPHOTO = new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
};

  private NoteEditActivityPermissionsDispatcher() {
  }

  static void selectPhotoWithPermissionCheck(NoteEditActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPHOTO)) {
      target.selectPhoto();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTPHOTO)) {
        target.showRationaleForAsk(new NoteEditActivitySelectPhotoPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTPHOTO, REQUEST_SELECTPHOTO);
      }
    }
  }

  static void onRequestPermissionsResult(NoteEditActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPHOTO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectPhoto();
      } else {
         // After a denial, a false rationale check means further prompts are blocked, so the
         // never-ask-again callback runs instead of the plain denial.
         if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTPHOTO)) {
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

  private static final class NoteEditActivitySelectPhotoPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity alive; proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<NoteEditActivity> weakTarget;

    private NoteEditActivitySelectPhotoPermissionRequest(NoteEditActivity target) {
      this.weakTarget = new WeakReference<NoteEditActivity>(target);
    }

    @Override
    public void proceed() {
      NoteEditActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPHOTO, REQUEST_SELECTPHOTO);
    }

    @Override
    public void cancel() {
      NoteEditActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenie();
    }
  }
}
