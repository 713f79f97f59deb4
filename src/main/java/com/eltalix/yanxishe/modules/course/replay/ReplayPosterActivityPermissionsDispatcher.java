/*
 * Guards picture selection in the poster activity behind the storage read and write permissions.
 * selectPictureWithPermissionCheck calls selectPicture straight away when both are held. Otherwise
 * it either hands a request object to the activity's rationale or asks the system directly. The
 * activity must pass its permission results to onRequestPermissionsResult: a full grant leads to
 * selectPicture, and a refusal goes to the never-ask-again handler or the denied handler.
 */
package com.eltalix.yanxishe.modules.course.replay;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReplayPosterActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTPICTURE = 9;

  private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ReplayPosterActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(ReplayPosterActivity target) {
    if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTPICTURE)) {
        // The rationale receives a request object, so the activity can continue with proceed or
        // give up with cancel after explaining.
        target.showPermissionRationaleForAsk(new ReplayPosterActivitySelectPicturePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
      }
    }
  }

  static void onRequestPermissionsResult(ReplayPosterActivity target, int requestCode, int[] grantResults) {
    switch(requestCode) {
      case REQUEST_SELECTPICTURE:
      if(PermissionUtils.verifyPermissions(grantResults)) {
        target.selectPicture();
      } else {
          // After a denial, a false rationale answer is taken as a permanent refusal, and a true
          // one as an ordinary denial.
          if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTPICTURE)) {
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

  private static final class ReplayPosterActivitySelectPicturePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity; proceed and cancel do
     * nothing once it is cleared.
     */
    private final WeakReference<ReplayPosterActivity> weakTarget;

    private ReplayPosterActivitySelectPicturePermissionRequest(ReplayPosterActivity target) {
      this.weakTarget = new WeakReference<ReplayPosterActivity>(target);
    }

    @Override
    public void proceed() {
      ReplayPosterActivity target = weakTarget.get();
      if(target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }

    @Override
    public void cancel() {
      ReplayPosterActivity target = weakTarget.get();
      if(target == null) {
        return;
      }
      target.onPermissionDenie();
    }
  }
}
