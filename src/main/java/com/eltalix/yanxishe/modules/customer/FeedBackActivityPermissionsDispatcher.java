/*
 * Gates FeedBackAddActivity.selectPic behind the external storage read and write permissions,
 * using a single flow under request code 6. selectPicWithPermissionCheck runs selectPic when both
 * permissions are held, hands the activity a rationale request when the system asks for one, or
 * else requests them directly. onRequestPermissionsResult then runs selectPic on a full grant,
 * calls onPermissionNeverAskAgain when denied with no rationale left to show, and calls
 * onPermissionDenie otherwise.
 */
package com.eltalix.yanxishe.modules.customer;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FeedBackActivityPermissionsDispatcher {

  private static final String[] PERMISSION_SELECTPIC=
      new String[]{
              "android.permission.READ_EXTERNAL_STORAGE",
              "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final int REQUEST_SELECTPIC = 6;

  private FeedBackActivityPermissionsDispatcher() {
  }

  static void selectPicWithPermissionCheck(FeedBackAddActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPIC)) {
      target.selectPic();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTPIC)) {
        target.showPermissionRationaleForAsk(new FeedBackActivitySelectPicPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTPIC, REQUEST_SELECTPIC);
      }
    }
  }

  /**
   * Codes other than 6 are ignored, so results from the activity's other requests can be passed in
   * too.
   */
  static void onRequestPermissionsResult(FeedBackAddActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPIC:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectPic();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTPIC)) {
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
   * Weakly holds the activity so a lingering rationale UI does not keep it alive; once it is
   * collected, proceed and cancel do nothing. proceed re-requests under code 6 so the answer
   * reaches the same case.
   */
  private static final class FeedBackActivitySelectPicPermissionRequest implements PermissionRequest {
    private final WeakReference<FeedBackAddActivity> weakTarget;

    private FeedBackActivitySelectPicPermissionRequest(FeedBackAddActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      FeedBackAddActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPIC, REQUEST_SELECTPIC);
    }

    @Override
    public void cancel() {
      FeedBackAddActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenie();
    }
  }
}
