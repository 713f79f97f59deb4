/*
 * A process-wide switch for debug monitoring. initMonitor2 stores the debug and native-monitor
 * flags, registers a LeakCanaryKit with DoraemonKit when native monitoring is on, sets devMode and
 * applies the persisted leak-canary setting. The two change methods compare against the stored
 * flags and do nothing when the value is unchanged, so initMonitor2 should run first; before it
 * runs, both flags read false. Kit registration is guarded by initialized and happens at most once
 * per process.
 */
package app.monitor2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.common.AgreementUtils;
import app.monitor.LeakCanaryManager;
import app.monitor.MonitorConfig;
import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.eltalix.monitor.kit.LeakCanaryKit;

import java.util.ArrayList;

public class MonitorManager {

    private volatile static MonitorManager instance;

    private boolean isDebug;
    private boolean nativeMonitorEnabled;
    public boolean devMode = false;
    private boolean initialized;

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager();
                }
            }
        }
        return instance;
    }

    private void stopLeakCanary() {
        if (DoraemonKit.c()) {
            DoraemonKit.a();
        }
    }

    private void initLeakCanary(Application application) {
        // Stops the kit list being registered twice; enableNativeMonitor relies on this when
        // native monitoring is switched on after startup.
        if (initialized) return;
        ArrayList<AbstractKit> components = new ArrayList<>();
        components.add(new LeakCanaryKit(application));
        DoraemonKit.b(application, components);
        initialized = true;
    }

    /**
     * devMode changes only when AgreementUtils.isAgreed() is true; otherwise it keeps its previous
     * value, which is false at start.
     */
    private void setDevMode(boolean isDebug) {
        if (AgreementUtils.isAgreed()) {
            devMode = isDebug;
        }
    }

    private void enableNativeMonitor(Application application) {
        initLeakCanary(application);
        if (!DoraemonKit.c()) {
            DoraemonKit.d();
        }
    }

    public void applyLeakCanarySetting(Context context) {
        // Reads the persisted flag on every call, independent of the native-monitor flag, and
        // either inits or releases LeakCanaryManager.
        if (MonitorConfig.getMonitorFlag(context, "share_key_leak_canary")) {
            LeakCanaryManager.getInstance().init();
        } else {
            LeakCanaryManager.getInstance().release();
        }
    }

    /**
     * @param application      application
     * @param isDebug          是否是debug版本
     * @param nativeMonitorEnable          是否开启原生监视
     */
    public void initMonitor2(Application application, boolean isDebug, boolean nativeMonitorEnable) {
        Log.d("HDMonitorManager", "initMonitor() called with: application = [" + application
                + "], isDebug = [" + isDebug + "], showMonitor = [" + nativeMonitorEnable + "]");
        this.isDebug = isDebug;
        this.nativeMonitorEnabled = nativeMonitorEnable;
        if (nativeMonitorEnable) {
            initLeakCanary(application);
        }
        // devMode receives the inverse of isDebug: a non-debug build with agreement given sets
        // devMode to true.
        setDevMode(!isDebug);
        applyLeakCanarySetting(application);
    }

    public void onDevEnvironmentChange2(Application application, boolean isDebug) {
        Log.d("HDMonitorManager", "onDevEnvironmentChange() called with: application = ["
                + application + "], isDebug = [" + isDebug + "]");
        // isDebug is stored below even when setDevMode leaves devMode untouched, so a later call
        // with the same value returns here without retrying.
        if (this.isDebug == isDebug) return;
        setDevMode(!isDebug);
        this.isDebug = isDebug;
    }

    public void onNativeMonitorChange2(Application application, boolean isNativeMonitorEnable) {
        Log.d("HDMonitorManager", "onNativeMonitorChange() called with: application = ["
                 + application + "], isNativeMonitorEnable = [" + isNativeMonitorEnable + "]");
        if (this.nativeMonitorEnabled == isNativeMonitorEnable) return;
        if (isNativeMonitorEnable) {
            enableNativeMonitor(application);
        } else {
            // initialized is not reset, so switching back on skips kit registration and goes
            // straight to the DoraemonKit check in enableNativeMonitor.
            stopLeakCanary();
        }
        this.nativeMonitorEnabled = isNativeMonitorEnable;
    }
}
