/*
 * Starts the framework through QuinoxlessFramework: init marks a run as in progress, passes the
 * application, a callback and the param to setup, then calls QuinoxlessFramework.init. The
 * callback moves the state from running to finished, which hasInit reports. The param is read back
 * through MPInfo, while setMPInitParam only logs an error with a stack trace.
 */
package com.mpaas.core.impl;

import android.app.Application;
import android.util.Log;

import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.mpaas.core.MPInitParam;

import java.util.concurrent.atomic.AtomicBoolean;

public class MPInit {

    // singleton instance
    private static volatile MPInit a;

    // application passed to init
    private Application b;

    // set once the singleton has been constructed
    private static boolean c;

    // init in progress
    private static AtomicBoolean d = new AtomicBoolean(false);

    // init finished
    private static AtomicBoolean e = new AtomicBoolean(false);

    private MPInit() {
        c = true;
    }

    public static MPInit getInstance() {
        if (a == null) {
            synchronized (MPInit.class) {
                if (a == null) {
                    a = new MPInit();
                }
            }
        }
        return a;
    }

    public static synchronized MPInitParam getMPInitParam() {
        return MPInfo.getInitParam();
    }

    public static synchronized void setMPInitParam(MPInitParam param) {
        Log.e("MP_INIT", "setMPInitParam method is abandoned", new RuntimeException());
    }

    public void init(final Application application, final MPInitParam param) {
        // A call made while a run is in progress or after it has finished is ignored, along with
        // its param.
        if(d.get() || e.get()) {
            return;
        }
        d.set(true);
        this.b = application;

        QuinoxlessFramework.setup(application, new IInitCallback() {
            @Override
            public void onPostInit() {
                MPInit.e.set(true);
                MPInit.d.set(false);
            }
        }, param);

        QuinoxlessFramework.init();
    }

    public boolean hasInit() {
        return e.get();
    }

}
