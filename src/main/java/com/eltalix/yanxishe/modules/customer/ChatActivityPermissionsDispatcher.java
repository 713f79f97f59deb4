/*
 * Gates two ChatActivity actions, senPicture and checkPermission, behind the external storage read
 * and write permissions. Each WithPermissionCheck method runs its action at once when both
 * permissions are held. Otherwise it hands the activity a PermissionRequest for a rationale when
 * the system says one is needed, or else asks the system directly. The answer comes back through
 * onRequestPermissionsResult, where the request code picks the flow, so each flow needs its own
 * code.
 */
package com.eltalix.yanxishe.modules.customer;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {

  /**
   * Both entries must be granted, since hasSelfPermissions and verifyPermissions check the whole
   * array.
   */
  private static final String[] PERMISSION_SENPICTURE=
      new String[]{
              "android.permission.READ_EXTERNAL_STORAGE",
              "android.permission.WRITE_EXTERNAL_STORAGE"};
  /**
   * Must differ from REQUEST_CHECKPERMISSION (2) so onRequestPermissionsResult can tell which
   * action to run once the dialog closes.
   */
  private static final int REQUEST_SENPICTURE = 3;

  private ChatActivityPermissionsDispatcher() {
  }

  static void senPictureWithPermissionCheck(ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SENPICTURE)) {
      target.senPicture();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SENPICTURE)) {
        target.showPermissionRationaleForAsk(new ChatActivitySenPicturePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SENPICTURE, REQUEST_SENPICTURE);
      }
    }
  }

  private static final String[] PERMISSION_CHECKPERMISSION=
      new String[]{
              "android.permission.READ_EXTERNAL_STORAGE",
              "android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final int REQUEST_CHECKPERMISSION = 2;

  static void checkPermissionWithPermissionCheck(ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKPERMISSION)) {
      target.checkPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKPERMISSION)) {
        target.showPermissionRationaleForAsk(new ChatActivityCheckPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSION, REQUEST_CHECKPERMISSION);
      }
    }
  }

  /**
   * A denial with no rationale left to show means the user chose never to be asked again, so that
   * case gets onPermissionNeverAskAgain; a plain denial gets onPermissionDenie. Unknown codes are
   * ignored.
   */
  static void onRequestPermissionsResult(ChatActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SENPICTURE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.senPicture();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SENPICTURE)) {
          target.onPermissionNeverAskAgain();
        } else {
          target.onPermissionDenie();
        }
      }
      break;
      case REQUEST_CHECKPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkPermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKPERMISSION)) {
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
   * Holds the activity weakly because the rationale UI may keep this object after the activity is
   * gone; once it is collected, proceed and cancel return without acting.
   */
  private static final class ChatActivitySenPicturePermissionRequest implements PermissionRequest {
    private final WeakReference<ChatActivity> weakTarget;

    private ChatActivitySenPicturePermissionRequest(ChatActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      // Reuses the direct request's code, so the answer lands in the same case of
      // onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_SENPICTURE, REQUEST_SENPICTURE);
    }

    @Override
    public void cancel() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenie();
    }
  }

  /**
   * Same as the SenPicture request, but resumes or abandons the checkPermission flow under code 2.
   */
  private static final class ChatActivityCheckPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<ChatActivity> weakTarget;

    private ChatActivityCheckPermissionPermissionRequest(ChatActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSION, REQUEST_CHECKPERMISSION);
    }

    @Override
    public void cancel() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenie();
    }
  }
}
