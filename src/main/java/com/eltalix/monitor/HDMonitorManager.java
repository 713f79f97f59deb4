/*
 * Keeps process-wide monitor state in a lazily created singleton. initMonitor2 records the
 * dev-environment and native-monitor flags, registers a kit list with DoraemonKit when the monitor
 * is on, sets releaseMode and applies the stored leak flag to LeakCanaryManager. The two change
 * methods compare the new flag with the recorded one and act only on a difference; both flags
 * start as false, so before initMonitor2 a change to false does nothing.
 */
package com.eltalix.monitor;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.eltalix.astonmartin.PrivacyPolicyHelper;
import com.eltalix.monitor.kit.LeakCanaryKit;
import com.eltalix.monitor.utils.LeakCanaryManager;
import com.eltalix.monitor.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class HDMonitorManager {

    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile HDMonitorManager instance;

    private boolean isDebug;

    private boolean nativeMonitorEnabled;

    private boolean leakCanaryInstalled;

    public boolean releaseMode = false;

    private HDMonitorManager(){

    }

    public static HDMonitorManager getInstance() {
        if (instance == null) {
            synchronized (HDMonitorManager.class) {
                if (instance == null) {
                    instance = new HDMonitorManager();
                }
            }
        }
        return instance;
    }

    /*
        Doraemon Kit
     */

    private void hideDoraemonKit() {
        if (DoraemonKit.c()) {
            DoraemonKit.a();
        }
    }

    private void initDoraemonKit(Application application) {
        // Keeps the kit list from being registered twice, whether this is reached from
        // initMonitor2 or from showDoraemonKit.
        if (leakCanaryInstalled) {
            return;
        }
        ArrayList<AbstractKit> mList = new ArrayList<>();
        mList.add(new LeakCanaryKit(application));
        DoraemonKit.b(application, mList);
        leakCanaryInstalled = true;
    }

    /**
     * 设置mode
     *
     */
    private void setReleaseMode(boolean releaseMode) {
        // Before the privacy policy is agreed the call is dropped and releaseMode keeps its value,
        // false at start.
        if (PrivacyPolicyHelper.isPrivacyAgreed()) {
            this.releaseMode = releaseMode;
        }
    }

    private void showDoraemonKit(Application application) {
        // Registers the kit list first if initMonitor2 did not, since initDoraemonKit returns at
        // once when it already ran.
        initDoraemonKit(application);
        if (!DoraemonKit.c()) {
            DoraemonKit.d();
        }
    }


    public void applyLeakCanaryPreference(Context application) {
        // A missing key reads as false, so a fresh install takes the disable branch.
        boolean leakCanaryEnable = SharedPreferencesUtils.readMonitorFlag(application, "share_key_leak_canary");
        if (leakCanaryEnable) {
            LeakCanaryManager.getInstance().enable();
        } else {
            LeakCanaryManager.getInstance().disable();
        }
    }

    public void initMonitor2(Application application, boolean isDevEnvironment, boolean isNativeMonitorEnable) {
        Log.d("HDMonitorManager", "initMonitor() called with: application = [" + application + "], isDebug = [" + isDevEnvironment + "], showMonitor = [" + isNativeMonitorEnable + "]");
        isDebug = isDevEnvironment;
        nativeMonitorEnabled = isNativeMonitorEnable;
        if (isNativeMonitorEnable) {
            initDoraemonKit(application);
        }
        // releaseMode is the inverse of the dev flag: a dev environment gives false.
        setReleaseMode(!isDevEnvironment);
        applyLeakCanaryPreference(application);
    }

    public void onDevEnvironmentChange2(Application application, boolean isDevEnvironment) {
        Log.d("HDMonitorManager", "onDevEnvironmentChange() called with: application = [" + application + "], isDebug = [" + isDevEnvironment + "]");
        // isDebug is updated even when setReleaseMode drops the change, so a later call with the
        // same value does not try again.
        if (isDebug == isDevEnvironment) {
            return;
        } else {
            setReleaseMode(!isDevEnvironment);
        }

        isDebug = isDevEnvironment;
    }

    public void onNativeMonitorChange2(Application application, boolean isNativeMonitorEnable) {
        Log.d("HDMonitorManager", "onNativeMonitorChange() called with: application = [" + application + "], isNativeMonitorEnable = [" + isNativeMonitorEnable + "]");
        if (nativeMonitorEnabled == isNativeMonitorEnable) {
            return;
        }

        // Turning on registers the kit list if needed before showing; turning off only hides and
        // keeps the registration.
        if (isNativeMonitorEnable) {
            showDoraemonKit(application);
        } else {
            hideDoraemonKit();
        }

        nativeMonitorEnabled = isNativeMonitorEnable;
    }


}
