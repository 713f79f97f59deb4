/*
 * Starts the mPaaS framework on demand and refreshes its Nebula apps. ensureInitialized and
 * refreshApps call setupFramework only while the framework has not reported success.
 * setupFramework allows one attempt per 10 seconds through lastInitTime, registers a post-init
 * callback, applies any stored privacy consent and then calls init. When init completes, the
 * callback runs the init callback that an ARouter-provided MpaasInitService may supply, then asks
 * Nebula to update all apps. All state is static.
 */
package com.eltalix.yanxishe.mpaas;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.PrivacyPolicyHelper;
import com.eltalix.debug.klog.KLog;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;

public class MPaasManager {
    /**
     * Milliseconds of the last setup attempt; it stays 0 until the first attempt, so the first
     * call always passes the 10 s check.
     */
    private static long lastInitTime;

    private static Boolean isInitialized() {
        return QuinoxlessFramework.initSuccess();
    }

    private static void updateAllApps() {
        MPNebula.updateAllApp(new MpaasNebulaUpdateCallback() {
            @Override
            public void onResult(boolean result, boolean update) {
            }
        });
    }


    /**
     * Runs at the end of the post-init callback, after any service-supplied callback.
     */
    static void onFrameworkReady() {
        updateAllApps();
    }

    /**
     * Does nothing before initialisation; consent given earlier is picked up by setupFramework
     * through PrivacyPolicyHelper.
     */
    public static void sendPrivacyAgreed(Context context) {
        if (isInitialized()) {
            QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(context);
        }
    }

    private static void setupFramework() {
        // 10 秒内不重复初始化
        if (System.currentTimeMillis() - lastInitTime < 10000) {
            KLog.log("正在初始化" + (System.currentTimeMillis() - lastInitTime));
            return;
        }
        lastInitTime = System.currentTimeMillis();
        QuinoxlessFramework.setup(ApplicationContextHolder.getInstance().getApplication(), new IInitCallback() {
            @Override
            public void onPostInit() {
                // The service is optional; if there is no provider, or it returns no callback,
                // only the app update runs.
                MpaasInitService service = ARouter.getInstance().navigation(MpaasInitService.class);
                if (service != null) {
                    IInitCallback initCallback = service.getInitCallback();
                    if (initCallback != null) {
                        initCallback.onPostInit();
                    }
                }
                onFrameworkReady();
            }
        });
        // Consent is applied before init() so the framework starts with it.
        if (PrivacyPolicyHelper.isPrivacyAgreed()) {
            // 如果用户以及同意隐私保护, 需要设置
            QuinoxlessPrivacyUtil.setUserAgreedState(ApplicationContextHolder.getInstance().getApplication(), true);
        }

        QuinoxlessFramework.init();
    }

    /**
     * Returns true only if the framework already reports success. Otherwise it starts setup, or
     * skips it inside the 10 s window, and returns false at once without waiting for init.
     */
    public static Boolean ensureInitialized() {
        if (isInitialized()) {
            return true;
        } else {
            setupFramework();
            return false;
        }
    }

    public static void clearLogUserId() {
        // 设置logger的userId信息
        MPLogger.setUserId(null);
    }

    /**
     * Before initialisation nothing is updated here; the update comes from onFrameworkReady once
     * setup finishes, if the 10 s check let setup run.
     */
    public static void refreshApps() {
        if (isInitialized()) {
            updateAllApps();
        } else {
            setupFramework();
        }
    }
}
