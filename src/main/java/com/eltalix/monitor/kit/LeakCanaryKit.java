/*
 * Holds the Application so HDMonitorManager can place this kit in the list it hands to
 * DoraemonKit.
 */
package com.eltalix.monitor.kit;

import android.app.Application;

import com.didichuxing.doraemonkit.kit.AbstractKit;

public class LeakCanaryKit extends AbstractKit {

    private Application application;

    public LeakCanaryKit(Application application) {
        this.application = application;
    }
}
