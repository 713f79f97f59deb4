package com.eltalix.yanxishe.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * A module's hooks into the application: created and started by {@link AppLikeManager} when the
 * application is created, and told when the user logs out.
 */
public abstract class BaseAppLike {
    private final Application application;

    public BaseAppLike(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onCreate() {
    }

    public abstract void logoutApp(Activity activity, Bundle bundle);
}
