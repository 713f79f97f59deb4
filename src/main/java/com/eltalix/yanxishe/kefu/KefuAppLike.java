/*
 * Application hooks for the customer service module: logout goes to
 * CustomerServiceManager.logout3, and onCreate logs a fixed debug message, then calls
 * ProcessUtils.shouldInit with the application.
 */
package com.eltalix.yanxishe.kefu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.BaseAppLike;

import kefu.CustomerServiceManager;

public class KefuAppLike extends BaseAppLike{

    public KefuAppLike(Application application) {
        super(application);
    }

    @Override
    public void logoutApp(Activity activity, Bundle bundle) {
        CustomerServiceManager.logout3();
    }

    @Override
    public void onCreate() {
        Log.d("TAG","测试测试");
        ProcessUtils.shouldInit(getApplication());
    }
}
