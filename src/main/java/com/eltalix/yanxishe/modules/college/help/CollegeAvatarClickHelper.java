/*
 * Singleton that takes an activity and a user id, fetches that user's info, and shows a personal
 * card dialog only when the info is marked complete; otherwise it shows a toast. The activity is
 * held weakly. The user id and name are stored on the shared instance, so the callback always uses
 * whichever request was made last.
 */
package com.eltalix.yanxishe.modules.college.help;

import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.college.zalverel.ZalverelPersonalCardDialog;
import com.eltalix.yanxishe.modules.me.api.IUserApiService;

import java.lang.ref.WeakReference;

public class CollegeAvatarClickHelper {
	private WeakReference<AbsBaseActivity> activityRef;
	private UserInfoCallback infoCallback = new UserInfoCallback();
	private String userId;
	private String userName;
	private IUserApiService userApi;

	/**
	 * The holder class delays creation until the first call, and Java class initialization runs it
	 * once.
	 */
	public static CollegeAvatarClickHelper getInstance() {
		return InstanceHolder.instance;
	}

	public void showPersonalCard(AbsBaseActivity activity, String userId, String userName) {
		// A missing activity or empty user id shows the same toast as incomplete info, and no
		// request is sent.
		if (activity == null || TextUtils.isEmpty(userId)) {
			ToastUtils.show("\u8be5\u7528\u6237\u672a\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f");
			return;
		}
		this.userId = userId;
		this.userName = userName;
		activityRef = new WeakReference<>(activity);
		// The callback is bound to the activity's lifecycle.
		HttpRxCom.subscribeWithFlag(userApi.getUserInfo(userId), infoCallback.bindLifeCycle(activity), true);
	}

	private class UserInfoCallback extends CallBackBinder<User> {
		@Override
		public void onSuccess(int code, User result) {
			if (result != null && result.isInfoCompleted()) {
				AbsBaseActivity activity = activityRef.get();
				// No dialog when the activity was collected, is finishing or lacks window focus.
				if (activity != null && !activity.isFinishing() && activity.hasWindowFocus()) {
					BaseDialog dialog = new ZalverelPersonalCardDialog(activity, userId, userName);
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
			} else {
				ToastUtils.show("\u8be5\u7528\u6237\u672a\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f");
			}
		}

		@Override
		public void onFail(int errno, Throwable t) {

		}
	}

	private CollegeAvatarClickHelper() {
		this.userApi = HttpRestManager.getInstance().createService(IUserApiService.class);
	}

	private static class InstanceHolder {
		private static CollegeAvatarClickHelper instance = new CollegeAvatarClickHelper();
	}
}
