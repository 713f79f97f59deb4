/*
 * Module-level application hook built on BaseAppLike and constructed with the Application. Its
 * onCreate writes a debug log line and then passes the application to ProcessUtils.shouldInit,
 * while logoutApp has an empty body.
 */
package com.eltalix.yanxishe.matecircle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.BaseAppLike;

/**
 * <pre>
 *     desc   : 同学圈
 * </pre>
 */
public class MatecircleAppLike extends BaseAppLike {

    public MatecircleAppLike(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        Log.d("TAG", "测试测试");
        ProcessUtils.shouldInit(getApplication());
    }

    @Override
    public void logoutApp(Activity activity, Bundle args) {

    }

}
