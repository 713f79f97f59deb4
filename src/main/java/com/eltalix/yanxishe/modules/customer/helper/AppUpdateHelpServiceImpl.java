/*
 * Asks the server whether a newer app version exists and, if so, shows an update dialog over the
 * calling activity. checkAppUpdate builds the API service, wraps the activity weakly in a callback
 * and subscribes the update request through HttpResultMerger. When the answer arrives, the
 * callback chooses between the dialog and a toast, and returns quietly if the activity is already
 * gone.
 */
package com.eltalix.yanxishe.modules.customer.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;
import com.eltalix.yanxishe.modules.main.dialog.UpdateDialogFragment;
import com.eltalix.yanxishe.service.other.AppUpdateHelpService;

import app.settings.net.UserApi;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import callback.HttpCallback;

import java.lang.ref.WeakReference;

/**
 * Registered under this router path so other modules can reach the update service by path rather
 * than by class.
 */
@Route(path = "/updateservice/check")
public class AppUpdateHelpServiceImpl implements AppUpdateHelpService
{
    @Override
    public void init(Context context)
    {

    }

    @Override
    public void checkAppUpdate(Activity activity)
    {
        UserApi userApi = HttpRestManager.getInstance().createService(UserApi.class);
        HttpCallback<Update> callback = new UpdateCheckCallback(activity);
        // Only a FragmentActivity can be bound; the callback returned by bindLifeCycle replaces
        // the original and is the one subscribed.
        if (activity instanceof FragmentActivity) {
            callback = callback.bindLifeCycle((FragmentActivity) activity);
        }
        HttpResultMerger.subscribeWithCallback(userApi.getUpdateVersion(), callback);
    }

    private class UpdateCheckCallback extends HttpCallback<Update>
    {
        /**
         * Weak so a slow request does not keep a finished activity in memory.
         */
        WeakReference<Activity>   activityRef;

        public UpdateCheckCallback(Activity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(int code, Update updateCheckRes)
        {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Values 1 and 2 both mean an update is needed; any other value, such as 0, shows the
            // up-to-date toast.
            if (updateCheckRes.getNeed_update() == 1
                    || updateCheckRes.getNeed_update() == 2) {
                FragmentManager fragmentManager = null;
                if (activity instanceof FragmentActivity) {
                    fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                }
                // A plain Activity has no support fragment manager, so the dialog cannot be shown
                // and an error toast appears instead.
                if (fragmentManager != null) {
                    UpdateDialogFragment.newInstance(activity, updateCheckRes).show(fragmentManager, "updateDialog");
                }
                else {
                    ToastUtils.showShort("当前上下文环境出错");
                }
            }
            else {
                ToastUtils.showShort("当前已是最新版本");
            }
        }

        @Override
        public void onFail(int code, Throwable error)
        {
        }
    }
}
