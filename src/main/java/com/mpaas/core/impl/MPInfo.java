/*
 * Resolves and caches startup settings in static state: the init parameter, the component names
 * declared in the APK's service file, and a mode flag. initParams and initSpi each run their body
 * once per process, guarded by the flags e and c. Those flags are set in finally blocks, so a
 * failed attempt is not retried. hasComponent only knows the names read by initSpi and answers
 * false for everything before initSpi has run.
 */
package com.mpaas.core.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.mpaas.a_2;
import com.mpaas.core.MPInitParam;
import com.mpaas.core.spi.MpaasComponentSpi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MPInfo {
    // component spi names read from the apk
    private static final HashMap<String, MpaasComponentSpi> d = new HashMap<>();
    // whether the spi list has been read
    private static boolean c = false;

    // whether the aar mode has been determined
    private static boolean b = false;
    // cached aar mode
    private static boolean a = false;

    // current init param
    private static MPInitParam f;
    // whether the init param has been resolved
    private static boolean e = false;

    public static MPInitParam getInitParam() {
        return f;
    }

    public static boolean hasComponent(String spi) {
        return d.containsKey(spi);
    }

    /**
     * 入参顺序优先级： inputParam > meta info > default
     */
    public static void initParams(final MPInitParam inputParam, final Context appContext) {
        // Later calls return at once even if they pass a different inputParam, so the first
        // resolved value stays.
        if(e) {
            return;
        }

        try {
            if(inputParam != null) {
                f = inputParam;
                Log.d("MPInfo", "init param from input");
            } else {
                // Without an input param, the manifest meta-data key mpaas.init.param may name a
                // class; it is loaded through the app's class loader, built with its no-arg
                // constructor, and the result of its a() becomes the param.
                ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    String clazzName = bundle.getString("mpaas.init.param");
                    if(!TextUtils.isEmpty(clazzName)) {
                        a_2 spi = (a_2) Class.forName(clazzName, false, appContext.getClassLoader()).newInstance();
                        f = spi.a();
                        Log.d("MPInfo", "init param from manifest");
                    }
                }

                // Covers a missing bundle, an empty key, or a class whose a() returned null.
                if(f == null) {
                    f = MPInitParam.obtain();
                    Log.d("MPInfo", "init param from default");
                }
            }

        } catch (Exception ex) {
            Log.d("MPInfo", "init param exception: " + ex.getMessage());
            // A failure in the lookup, the class loading, the cast or the instantiation still
            // leaves a default param in place.
            if(f == null) {
                f = MPInitParam.obtain();
                Log.d("MPInfo", "init param from error");
            }
        } finally {
            e = true;
        }
    }

    public static void initSpi(Context appContext) {
        if(c) {
            return;
        }

        BufferedReader reader = null;
        ZipFile zipFile = null;
        try {
            ApplicationInfo info = appContext.getApplicationInfo();

            // Reads the service file straight out of the installed APK at sourceDir, so only the
            // names are gathered and no listed class is loaded.
            zipFile = new ZipFile(info.sourceDir);
            ZipEntry entry = zipFile.getEntry("META-INF/services/com.mpaas.core.spi.MpaasComponentSpi");
            if(entry != null && entry.getSize() > 0) {
                reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line is stored as a key with a null value, exactly as read; blank or
                    // comment lines become keys too.
                    d.put(line, null);
                }
                reader.close();
            }

            Log.d("MPInfo", "init spi end.");
        } catch (Exception ex) {
            Log.e("MPInfo", "init spi exception: " + ex.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // Set even after an exception, so an unreadable APK leaves the map empty or partly
            // filled for the rest of the process.
            c = true;
        }
    }

    public static boolean isAarMode() {
        if(b) {
            return a;
        }

        // The first call fixes the cached mode to true, so every call returns true.
        a = true;
        b = true;
        return true;
    }

    public static boolean isQuinoxlessMode() {
        return QuinoxlessFramework.isQuinoxlessMode();
    }
}
