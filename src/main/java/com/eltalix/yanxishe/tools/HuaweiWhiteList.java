/*
 * On Huawei or Honor devices running exactly API 22, uses reflection to put the app's package name
 * at the front of a string-array whitelist. That whitelist belongs to the object stored in the
 * mReceiverResource field of the LoadedApk, which is reached through the base context's
 * mPackageInfo. install runs the device and version checks first, then applies the change once,
 * swallowing any Throwable so that startup goes on unaffected.
 */
package com.eltalix.yanxishe.tools;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HuaweiWhiteList {
    /**
     * apply returns true only when the whitelist was rewritten; it may throw, and install absorbs
     * whatever it throws.
     */
    private static interface WhiteListApplier {
        public boolean apply(Context context) throws Throwable;
    }

    private static class ReflectWhiteListApplier implements WhiteListApplier {
        private Context mContext;

        @Override
        public boolean apply(Context context) throws Exception {
            // Kept in a field because getReceiverResources reads mPackageInfo from this context
            // instead of taking it as a parameter.
            mContext = context;
            Object mLoadedApk = getReceiverResources();
            ReflectUtils mWhiteListField = getWhiteListField(mLoadedApk, "mWhiteList");
            Object mWhiteList = mWhiteListField.g();
            // Only a String[] value is replaced: the new array holds the app's package first,
            // followed by every old entry in its old order.
            if (mWhiteList instanceof String[]) {
                String[] arr = (String[]) mWhiteList;
                List<String> add = new ArrayList<String>();
                add.add(context.getPackageName());
                Collections.addAll(add, arr);
                ReflectUtils.r(mLoadedApk).e("mWhiteList", add.toArray(new String[add.size()]));
                return true;
            } else if (mLoadedApk != null) {
                // When the value is not a String[], mResourceConfig on the same object is set to
                // null instead, and false is returned.
                ReflectUtils.r(mLoadedApk).e("mResourceConfig", null);
            }
            return false;
        }

        private ReflectUtils getWhiteListField(Object mLoadedApk, String fieldName) throws Exception {
            ReflectUtils mWhiteListField = null;
            if (mLoadedApk != null) {
                mWhiteListField = ReflectUtils.r(mLoadedApk).d(fieldName);
            }
            return mWhiteListField;
        }

        private Object getReceiverResources() throws IllegalAccessException {
            Field mReceiverResources = ReflectUtils.s("android.app.LoadedApk").j("mReceiverResource");
            Object mLoadedApk = null;
            // Both fields must resolve. mPackageInfo of the context yields the LoadedApk, and its
            // mReceiverResource value is returned; null is returned when any link is missing.
            if (mReceiverResources != null && ReflectUtils.s("android.app.ContextImpl").j("mPackageInfo") != null) {
                Field mPackageInfo = ReflectUtils.s("android.app.ContextImpl").j("mPackageInfo");
                Object mLIS = mPackageInfo.get(mContext);
                if (mLIS != null) {
                    mLoadedApk = mReceiverResources.get(mLIS);
                }
            }
            return mLoadedApk;
        }
    }

    private static WhiteListApplier applier;

    public static void install(final Application application) {
        if (application == null) {
            return;
        }

        if (!isHuaweiOrHonor()) {
            return;
        }

        if (!isSdkVersion(22)) {
            return;
        }
        // The applier is held in a static field. Any Throwable from the reflection is ignored, and
        // the app then runs without the change.
        try {
            applier = new ReflectWhiteListApplier();
            applier.apply(application.getBaseContext());
        } catch (Throwable e) {
        }
    }

    private static boolean isHuaweiOrHonor() {
        String manufacturer = Build.MANUFACTURER;
        // Compared ignoring case, so "HUAWEI" and "honor" both match.
        return "Huawei".equalsIgnoreCase(manufacturer) || "Honor".equalsIgnoreCase(manufacturer);
    }

    private static boolean isSdkVersion(int sdkVersion) {
        // Exact match only: 22 passes, while 21 and 23 do not.
        return Build.VERSION.SDK_INT == sdkVersion;
    }
}
