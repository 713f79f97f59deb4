/*
 * Runs PersonalFragment's phone call only once the CALL_PHONE runtime permission is held.
 * callPhoneWithPermissionCheck calls callPhone at once if the permission is granted, hands the
 * fragment a request object when a rationale should be shown, and otherwise asks the system. The
 * fragment must pass its permission result to onRequestPermissionsResult, which turns grant, plain
 * denial or permanent denial into the matching fragment callback. Request code 8 links the request
 * to its result.
 */
package com.eltalix.yanxishe.modules.me;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalFragmentPermissionsDispatcher {

  /**
   * The same code is used for the request and checked in the result; the switch ignores any other
   * code.
   */
  private static final int REQUEST_CALLPHONE = 8;

  private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.CALL_PHONE"};


  private PersonalFragmentPermissionsDispatcher() {
  }

  static void callPhoneWithPermissionCheck(@NonNull PersonalFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
        target.showPermissionRationaleForAsk(new PersonalFragmentCallPhonePermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull PersonalFragment target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
          target.onPermissionDenie();
        } else {
          target.onPermissionNeverAskAgain();
        }
        break;
    }
  }

  private static final class PersonalFragmentCallPhonePermissionRequest implements PermissionRequest {

    /**
     * Held weakly so a pending rationale dialog does not keep the fragment alive; once it is
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<PersonalFragment> weakTarget;

    private PersonalFragmentCallPhonePermissionRequest(PersonalFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PersonalFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      PersonalFragment target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenie();
    }
  }
}
