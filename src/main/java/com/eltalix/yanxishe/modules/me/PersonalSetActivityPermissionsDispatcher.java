/*
 * Runs PersonalSetActivity's avatar selection only once both external storage permissions are
 * held. selectAvatarWithPermissionCheck calls selectAvatar at once if they are granted, hands the
 * activity a request object when a rationale should be shown, and otherwise asks the system
 * through ActivityCompat. The activity must pass its permission result to
 * onRequestPermissionsResult with request code 9. That method turns grant, plain denial or
 * permanent denial into selectAvatar, onPermissionDenie or onPermissionNeverAskAgain.
 */
package com.eltalix.yanxishe.modules.me;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalSetActivityPermissionsDispatcher {

  private static final int REQUEST_SELECTAVATAR = 9;

  /**
   * Both permissions go out in one request; the result counts as a grant only if every entry in
   * grantResults is granted.
   */
  private static final String[] PERMISSION_SELECTAVATAR = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PersonalSetActivityPermissionsDispatcher() {
  }

  static void selectAvatarWithPermissionCheck(@NonNull PersonalSetActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTAVATAR)) {
      target.selectAvatar();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTAVATAR)) {
        target.showPermissionRationaleForAsk(new PersonalSetActivitySelectAvatarPermissionRequest(target));
      } else {
        // The system dialog's answer comes back through the activity's own result callback, which
        // must pass it on to the method below.
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTAVATAR, REQUEST_SELECTAVATAR);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull PersonalSetActivity target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTAVATAR:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectAvatar();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTAVATAR)) {
          target.onPermissionDenie();
        } else {
          target.onPermissionNeverAskAgain();
        }
        break;
    }
  }

  private static final class PersonalSetActivitySelectAvatarPermissionRequest implements PermissionRequest {

    /**
     * Held weakly so a pending rationale dialog does not keep a finished activity alive; if it is
     * gone, proceed and cancel do nothing.
     */
    private final WeakReference<PersonalSetActivity> weakTarget;

    private PersonalSetActivitySelectAvatarPermissionRequest(PersonalSetActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PersonalSetActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTAVATAR, REQUEST_SELECTAVATAR);
    }

    @Override
    public void cancel() {
      PersonalSetActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenie();
    }
  }
}
