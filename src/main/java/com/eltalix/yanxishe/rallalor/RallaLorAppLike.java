/*
 * Hooks module startup into BaseAppLike. onCreate writes a debug log entry, then calls
 * AppraiseModuleInit.init only when ProcessUtils.shouldInit approves the current application, so
 * the initialisation step can be skipped for some processes.
 */
package com.eltalix.yanxishe.rallalor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.BaseAppLike;

import moduleinit.AppraiseModuleInit;

public class RallaLorAppLike extends BaseAppLike {

    public RallaLorAppLike(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        Log.d("TAG","测试测试");
        if (ProcessUtils.shouldInit(getApplication())) {
            AppraiseModuleInit.init();
        }
    }

    @Override
    public void logoutApp(Activity activity, Bundle bundle) {

    }

}
