/*
 * Forwards this Application's lifecycle to a RealApplication created in the constructor:
 * attachBaseContext hands it the base context and this instance, and onCreate runs it after the
 * superclass call.
 */
package com.eltalix.yanxishe.application;

import android.app.Application;
import android.content.Context;

/**
 * 当前这个类只是个门面，真正的执行类是{@link RealApplication}
 */
public class EltaLixApplicationRegistet extends Application {
    RealApplication mRealApplication = null;

    public EltaLixApplicationRegistet() {
        mRealApplication = new RealApplication(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRealApplication.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mRealApplication.onAttached(base, this);
    }
}
