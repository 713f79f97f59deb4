/*
 * Hooks the login module into the application lifecycle. onCreate runs third-party login setup
 * only when ProcessUtils.shouldInit approves the current process. logoutApp restarts
 * LoginWelActivity in a fresh task, starting it from the given activity if there is one and from
 * the application context otherwise.
 */
package com.eltalix.yanxishe.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.BaseAppLike;
import com.eltalix.yanxishe.modules.account2.LoginWelActivity;

import login.third.ThirdLoginInitializer;

public class LoginAppLike extends BaseAppLike {

    public LoginAppLike(Application application) {
        super(application);

    }


    @Override
    public void logoutApp(Activity activity, Bundle bundle) {
        Intent intent;
        if (activity != null) {

            intent = new Intent(activity, LoginWelActivity.class);
        } else {

            intent = new Intent(getApplication(), LoginWelActivity.class);
        }
        // NEW_TASK is needed when starting from the application context, and CLEAR_TASK drops
        // every activity already in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (bundle != null) {

            intent.putExtras(bundle);
        }


        if (activity != null) {
            activity.startActivity(intent);
        } else {
            getApplication().startActivity(intent);
        }
    }

    @Override
    public void onCreate() {
        Log.d("TAG", "测试测试");
        if (ProcessUtils.shouldInit(getApplication())) {
            ThirdLoginInitializer.init(getApplication());

        }
    }
}
