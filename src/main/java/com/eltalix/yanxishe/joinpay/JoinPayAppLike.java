/*
 * Application hooks for the join-pay module: on create it writes a debug log entry and calls
 * ProcessUtils.shouldInit with the application, and on logout it calls logout on the YouZan SDK
 * helper.
 */
package com.eltalix.yanxishe.joinpay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.BaseAppLike;
import com.eltalix.yanxishe.modules.pay.youzan.YouZanSdkManager;

public class JoinPayAppLike extends BaseAppLike {

    public JoinPayAppLike(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        Log.d("TAG", "测试测试");
        ProcessUtils.shouldInit(getApplication());
    }

    @Override
    public void logoutApp(Activity activity, Bundle bundle) {
        YouZanSdkManager.helper.logout();
    }
}
