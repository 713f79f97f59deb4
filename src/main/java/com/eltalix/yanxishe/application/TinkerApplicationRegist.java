/*
 * Acts as the Application entry point that Tinker's loader uses to create TinkerApplicationProxy
 * by class name, passing the flag value 15. Base context attach and onCreate are each wrapped in
 * AppInstrumentation begin and end calls so the measured span covers all of the superclass work.
 */
package com.eltalix.yanxishe.application;

import android.content.Context;

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Tinker 加载入口，委托给 TinkerApplicationProxy
 **/

public class TinkerApplicationRegist extends TinkerApplication {

    public TinkerApplicationRegist() {
        // The proxy is named by a string, so moving or renaming TinkerApplicationProxy requires
        // changing this literal too.
        super(15, "com.eltalix.yanxishe.application.TinkerApplicationProxy");
    }

    @Override
    protected void attachBaseContext(Context base) {
        AppInstrumentation.attachBaseContextBegin(base);
        super.attachBaseContext(base);
        AppInstrumentation.attachBaseContextEnd();
    }

    @Override
    public void onCreate() {
        AppInstrumentation.applicationCreateBegin(getApplicationContext());
        super.onCreate();
        AppInstrumentation.applicationCreateEnd();
    }
}
