/*
 * Gates PersonalFragment's callPhone behind the runtime CALL_PHONE permission.
 * callPhoneWithPermissionCheck calls callPhone at once when the permission is granted. When the
 * system wants a rationale, it shows the fragment's rationale with a request object; otherwise it
 * asks directly. The fragment must forward its result to onRequestPermissionsResult to finish the
 * flow.
 */
package com.eltalix.yanxishe.modules.me.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalFragmentPermissionsDispatcher {

	private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.CALL_PHONE"};

	/**
	 * Matched in onRequestPermissionsResult; results with any other code fall to default and are
	 * ignored.
	 */
	private static final int REQUEST_CALLPHONE = 7;

	private PersonalFragmentPermissionsDispatcher() {
	}

	static void callPhoneWithPermissionCheck(PersonalFragment target) {
		// The grant check uses the host activity. The request goes through the fragment so the
		// answer comes back to the fragment.
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
			target.callPhone();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
			target.showPermissionRationaleForAsk(new PersonalFragmentCallPhonePermissionRequest(target));
		} else {
			target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
		}
	}

	static void onRequestPermissionsResult(PersonalFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CALLPHONE:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.callPhone();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
					target.onPermissionNeverAskAgain();
				} else {
					target.onPermissionDenie();
				}
				break;
            default:
                break;
		}
	}

	private static final class PersonalFragmentCallPhonePermissionRequest implements PermissionRequest {

		/**
		 * Held weakly, so once the fragment has been collected, proceed and cancel do nothing.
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
