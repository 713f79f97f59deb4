/*
 * Routes the update fragment's storage-permission request. startUpdataWithPermissionCheck runs
 * startUpdata at once when both read and write storage are granted. Otherwise it shows the
 * fragment's rationale or asks the system with request code 10. onRequestPermissionsResult handles
 * only that code. It calls startUpdata when every result is granted, onPermissionNeverAskAgain
 * when the rationale can no longer be shown, and onPermissionDenie otherwise.
 */
package com.eltalix.yanxishe.dialog;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UpdateDialogFragmentPermissionsDispatcher {
  private static final int REQUEST_STARTUPDATA = 10;

  private static final String[] PERMISSION_STARTUPDATA = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private UpdateDialogFragmentPermissionsDispatcher() {
  }

  static void startUpdataWithPermissionCheck(UpdateDialogFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTUPDATA)) {
      target.startUpdata();
    } else {
      // The rationale comes first only when the system says one should be shown. Otherwise the
      // request goes straight to the system.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTUPDATA)) {
        target.showPermissionRationaleForAsk(new UpdateDialogFragmentStartUpdataPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTUPDATA, REQUEST_STARTUPDATA);
      }
    }
  }

  static void onRequestPermissionsResult(UpdateDialogFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTUPDATA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startUpdata();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTUPDATA)) {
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

  private static final class UpdateDialogFragmentStartUpdataPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending rationale does not keep the fragment alive. If the fragment has been
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<UpdateDialogFragment> weakTarget;

    private UpdateDialogFragmentStartUpdataPermissionRequest(UpdateDialogFragment target) {
      this.weakTarget = new WeakReference<UpdateDialogFragment>(target);
    }

    @Override
    public void proceed() {
      UpdateDialogFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_STARTUPDATA, REQUEST_STARTUPDATA);
    }

    @Override
    public void cancel() {
      UpdateDialogFragment target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenie();
    }
  }
}
