package com.eltalix.yanxishe.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import account.AccountManager;
import app.http.HttpRestManager;
import app.init.DatabaseInit;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.init.RouterInit;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.modules.tencent.IMAccountManager;

/**
 * The application's own start-up, behind the Tinker front ({@link TinkerApplicationProxy}) or the
 * plain front ({@link EltaLixApplicationRegistet}).
 */
public class RealApplication {
    private final Application application;

    public RealApplication(Application application) {
        this.application = application;
    }

    public void attachBaseContext(Context base) {
        ApplicationContextHolder.getInstance().setApplication(application);
    }

    public void onAttached(Context base, Application application) {
        attachBaseContext(base);
    }

    /**
     * Database, router and the modules' AppLikes start in the main process only; requests carry
     * the signed-in user's session from HttpRestManager, which follows the account.
     */
    public void onCreate() {
        if (!ProcessUtils.shouldInit(application)) {
            return;
        }
        DatabaseInit.init(application);
        RouterInit.init(application);
        ActivityLifeCycleHelper.init(application);
        AccountManager.getInstance().addListener(HttpRestManager.getInstance());
        AccountManager.getInstance().addListener(com.eltalix.connect.HttpRestManager.getInstance());
        AccountManager.getInstance().addListener(IMAccountManager.getInstance());
        AppLikeManager.getInstance().onCreate(application);
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onTerminate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
