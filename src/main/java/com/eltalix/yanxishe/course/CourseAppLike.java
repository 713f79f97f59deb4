/*
 * Module-level application hook that, when created, writes a debug log entry and then initializes
 * DownloadDaoHelper with the application if the process check allows it.
 */
package com.eltalix.yanxishe.course;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.BaseAppLike;
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper;

public class CourseAppLike extends BaseAppLike {

    public CourseAppLike(Application application) {
        super(application);
    }

    @Override
    public void logoutApp(Activity context, Bundle bundle) {

    }

    @Override
    public void onCreate() {
        Log.d("TAG", "测试测试");
        // ProcessUtils.shouldInit gates the setup, so DownloadDaoHelper.init runs only when it
        // returns true for this application.
        if (ProcessUtils.shouldInit(getApplication())) {
            DownloadDaoHelper.init(getApplication());
        }
    }
}
