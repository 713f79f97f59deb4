/*
 * On Huawei or Honor devices at API level 22, uses reflection to put the application's package
 * name at the front of a receiver white list. install reads ContextImpl.mPackageInfo from the base
 * context, then that object's mReceiverResource, and rewrites its mWhiteList with the package
 * prepended. When mWhiteList is not a String array it sets mResourceConfig to null instead. Any
 * failure is swallowed.
 */
package com.eltalix.yanxishe.tools;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Title: LoadedApkHuaWei
 */
public class LoadedApkHuaWei {
    private static WhiteListHook hook;

    public static void install(Application application) {
        if (application == null) {
            return;
        }
        // Only exactly API level 22 is handled; other versions and makers skip the hook entirely.
        if (isHuaweiDevice() && isSdkVersion(22)) {
            try {
                hook = new ReceiverWhiteListHook();
                // Every Throwable from the reflection is caught and ignored, so install never
                // throws and gives no sign when the hook did not apply.
                hook.applyWhiteList(application.getBaseContext());
            } catch (Throwable e) {
            }
        }
    }

    private static boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        // The comparison ignores case, so "HUAWEI" and "huawei" both match.
        return "Huawei".equalsIgnoreCase(manufacturer) || "Honor".equalsIgnoreCase(manufacturer);
    }

    private static boolean isSdkVersion(final int version) {
        return Build.VERSION.SDK_INT == version;
    }

    private interface WhiteListHook {
        boolean applyWhiteList(Context context) throws Throwable;
    }


    /**
     * Adds the current package to the receiver white list of LoadedApk.
     */
    private static class ReceiverWhiteListHook implements WhiteListHook {
        private Context mContext;

        /**
         * Returns null when either field cannot be found or mPackageInfo is null. The fields are
         * looked up on the named classes but read from the context and from its package info.
         */
        private Object getLoadedApk() throws IllegalAccessException {
            // get mReceiverResource value in LoadedApk
            Field mReceiverResourceField = ReflectUtils.forClass("android.app.LoadedApk")
                    .findField("mReceiverResource");
            if (mReceiverResourceField == null) {
                return null;
            }

            // get ContextImpl mPackageInfo value
            Field mPackageInfoField = ReflectUtils.forClass("android.app.ContextImpl")
                    .findField("mPackageInfo");
            if (mPackageInfoField == null) {
                return null;
            }

            // get mPackageInfo value in the ContextImpl
            Object contextPackageObj = mPackageInfoField.get(mContext);
            if (contextPackageObj == null) {
                return null;
            }

            // get LoadedApk object instance
            Object loadApkObj = mReceiverResourceField.get(contextPackageObj);
            return loadApkObj;
        }

        /**
         * A null object yields null; applyWhiteList then throws on get(), and install absorbs
         * that.
         */
        private ReflectUtils getField(Object apk, String filed) throws Exception {
            if (apk != null) {
                return ReflectUtils.forObject(apk).field(filed);
            }
            return null;
        }

        /**
         * add current package to white list
         */
        @Override
        public boolean applyWhiteList(Context applicationContext) throws Exception {
            this.mContext = applicationContext;
            Object localLoadedApk = this.getLoadedApk();
            ReflectUtils mWhiteListField = this.getField(localLoadedApk, "mWhiteList");
            Object mWhiteListObj = mWhiteListField.get();
            if (mWhiteListObj instanceof String[]) {
                String[] mWhiteList = (String[]) mWhiteListObj;
                // Example: an existing list {a, b} becomes {own package, a, b}; the package is
                // added even if it is already present.
                List<String> whiteList = new ArrayList<String>();
                whiteList.add(applicationContext.getPackageName());
                Collections.addAll(whiteList, mWhiteList);
                ReflectUtils.forObject(localLoadedApk)
                        .setField("mWhiteList", whiteList.toArray(new String[whiteList.size()]));
                return true;
            } else {
                // Reached when mWhiteList holds no String array; mResourceConfig is then set to
                // null and false is returned.
                if (localLoadedApk != null) {
                    ReflectUtils.forObject(localLoadedApk).setField("mResourceConfig", null);
                }
                return false;
            }
        }
    }
}
