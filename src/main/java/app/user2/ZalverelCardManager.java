/*
 * Shows a classmate's personal card dialog after fetching that user's info. The singleton keeps
 * the latest userId, userName and a weak activity reference in fields. showPersonalCard sets them
 * and starts the request, and UserInfoCallback reads them when the reply arrives to build
 * ZalverelPersonalCardDialog. The reply therefore uses whatever values the most recent call
 * stored.
 */
package app.user2;

import android.app.Activity;
import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.college.zalverel.ZalverelPersonalCardDialog;

import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.me.api.IUserApiService;

import io.reactivex.Flowable;

import java.lang.ref.WeakReference;

/**
 * @Description: 同学卡片管理类
 */
public class ZalverelCardManager {
    /**
     * One callback instance serves every request, rebound to each caller's activity through
     * bindLifeCycle.
     */
    private UserInfoCallback userCallback;
    private IUserApiService userService;
    /**
     * Weak so the singleton does not keep a finished activity alive between requests.
     */
    private WeakReference<AbsBaseActivity> activityRef;
    private String userId;
    private String userName;

    private ZalverelCardManager() {
        userCallback = new UserInfoCallback();
        // Built once, since the singleton constructor runs only once.
        userService = HttpRestManager.getInstance().createService(IUserApiService.class);
    }

    public static ZalverelCardManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void showPersonalCard(AbsBaseActivity activity, String userId, String userName) {
        // A null activity or empty userId shows the incomplete-info toast and sends no request.
        if (null != activity && !TextUtils.isEmpty(userId)) {
            this.userId = userId;
            this.userName = userName;
            activityRef = new WeakReference<>(activity);
            Flowable<HttpResult<User>> flowable = userService.getUserInfo(userId);
            HttpResultMerger.subscribeWithFlagAndCallback(flowable, userCallback.bindLifeCycle(activity), true);
        } else {
            ToastUtils.showShort("该用户未完善个人信息");
        }
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization runs that only once.
     */
    private static class SingletonHolder {
        private static ZalverelCardManager INSTANCE = new ZalverelCardManager();
    }

    private class UserInfoCallback extends HttpCallback<User> {
        @Override
        public void onSuccess(int s, User user) {
            // A null user or one whose info is incomplete gets the toast instead of a card.
            if (user != null && user.isInfoCompleted()) {
                Activity activity = activityRef.get();
                // The dialog is skipped when the activity has been collected, is finishing or
                // lacks window focus.
                if (activity != null && !activity.isFinishing() && activity.hasWindowFocus()) {
                    BaseDialog dialog = new ZalverelPersonalCardDialog(activity, userId, userName);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                ToastUtils.showShort("该用户未完善个人信息");
            }
        }

        /**
         * Failures are dropped silently: no toast and no dialog.
         */
        @Override
        public void onFail(int i, Throwable t) {
        }
    }
}
