// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.util): H5ServiceUtils, the way to the
// app center and its package database. The stand-in holds no offline package (those come from
// mPaaS's servers, see MPNebula), so the database lists none.
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

import java.util.Collections;
import java.util.Map;

public class H5ServiceUtils {

    private static final AppCenterService appCenterService = new AppCenterService();

    public static AppCenterService getAppCenterService() {
        return appCenterService;
    }

    public static class AppCenterService {
        private final AppDBService appDBService = new AppDBService();

        public AppDBService getAppDBService() {
            return appDBService;
        }
    }

    public static class AppDBService {
        /** The highest version of each installed package by app id. */
        public Map<String, AppInfo> getAllHighestAppInfo() {
            return Collections.emptyMap();
        }
    }
}
