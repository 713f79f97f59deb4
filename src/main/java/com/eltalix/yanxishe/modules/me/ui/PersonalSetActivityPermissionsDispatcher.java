/*
 * Runs PersonalSetActivity's avatar picker only when both external storage permissions are
 * granted. selectAvatarWithPermissionCheck calls selectAvatar directly, hands the activity a
 * request object for its rationale UI, or asks the system. The activity must pass the system's
 * answer back into onRequestPermissionsResult.
 */
package com.eltalix.yanxishe.modules.me.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalSetActivityPermissionsDispatcher {

	private static final String[] PERMISSION_SELECTAVATAR = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

	/**
	 * Differs from the fragment dispatcher's code 7; results with other codes fall to default and
	 * are dropped.
	 */
	private static final int REQUEST_SELECTAVATAR = 8;

	private PersonalSetActivityPermissionsDispatcher() {
	}

	static void selectAvatarWithPermissionCheck(PersonalSetActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTAVATAR)) {
			target.selectAvatar();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTAVATAR)) {
			target.showPermissionRationaleForAsk(new PersonalSetActivitySelectAvatarPermissionRequest(target));
		} else {
			// ActivityCompat routes the answer to the activity's onRequestPermissionsResult.
			ActivityCompat.requestPermissions(target, PERMISSION_SELECTAVATAR, REQUEST_SELECTAVATAR);
		}
	}

	static void onRequestPermissionsResult(PersonalSetActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_SELECTAVATAR:
				// verifyPermissions succeeds only when every returned result is a grant, so one
				// denied storage permission counts as a denial.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.selectAvatar();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTAVATAR)) {
					target.onPermissionNeverAskAgain();
				} else {
					target.onPermissionDenie();
				}
				break;
            default:
                break;
		}
	}

	private static final class PersonalSetActivitySelectAvatarPermissionRequest implements PermissionRequest {

		/**
		 * A weak reference does not keep the activity alive. If the activity has been collected,
		 * proceed and cancel return without acting.
		 */
		private final WeakReference<PersonalSetActivity> weakTarget;

		private PersonalSetActivitySelectAvatarPermissionRequest(PersonalSetActivity target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			PersonalSetActivity target = weakTarget.get();
			if (target == null) return;
			// Re-issues the same request, so its result still arrives under REQUEST_SELECTAVATAR.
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
