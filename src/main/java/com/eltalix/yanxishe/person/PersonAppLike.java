/*
 * Hooks this module into app startup through BaseAppLike: onCreate writes a debug log entry and
 * hands the host Application to ProcessUtils.shouldInit.
 */
package com.eltalix.yanxishe.person;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.BaseAppLike;

public class PersonAppLike extends BaseAppLike {
    public PersonAppLike(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        Log.d("TAG", "测试测试");
        ProcessUtils.shouldInit(getApplication());
    }

    /**
     * Empty body, so a logout call passes through this module with no effect.
     */
    @Override
    public void logoutApp(Activity activity, Bundle savedInstanceState) {

    }
}
