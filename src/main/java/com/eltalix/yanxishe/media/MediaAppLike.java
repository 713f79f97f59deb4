/*
 * Application-level hook for the media module that plugs into BaseAppLike, taking the Application
 * in its constructor. onCreate writes a fixed debug log line and then passes the application to
 * ProcessUtils.shouldInit. logoutApp is left with an empty body.
 */
package com.eltalix.yanxishe.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.BaseAppLike;

public class MediaAppLike extends BaseAppLike {

    public MediaAppLike(Application application) {
        super(application);
    }

    @Override
    public void logoutApp(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate() {
        // Logged under the literal tag "TAG" at debug level, before the process check runs.
        Log.d("TAG", "测试测试");
        ProcessUtils.shouldInit(getApplication());
    }
}
