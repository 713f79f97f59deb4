/*
 * Holds debug and environment switches as static fields, computed from the default
 * SharedPreferences with fallbacks read by reflection from the host app's BuildConfig class. A
 * master switch decides whether stored preferences are consulted at all; while it is off, most
 * values come straight from BuildConfig and the core environment, remote log and native monitor
 * are forced off. initGlobleCofigInCache fills the fields once at startup, and onConfigChanged
 * recomputes them later, telling the single registered listener whether an environment change
 * needs an app restart.
 */
package com.eltalix.debug;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.common.AppContextHolder;
import app.common.FieldReflectUtils;

/**
 * 开关工具类
 *
 * config数据保存在默认的SharedPreferences中
 */
public class Config {

    /** 确保初始化只会被执行一次的标志 */
    private static boolean IS_HFUSECONFIG_INIT = false;


    /**
     * Only one listener is kept; setting a new one replaces the previous, and null stops
     * notification.
     */
    private static ConfigChangedListener onConfigChangedListener;

    public static final String HOSTAPP_BUILDCONFIG_LOG_DEBUG = "LOG_DEBUG";
    public static final String HOSTAPP_BUILDCONFIG_HTTP_DNS_ENABLE = "HTTP_DNS_ENABLE";
    public static final String HOSTAPP_BUILDCONFIG_IS_DEVELOP = "IS_DEVELOP";
    public static final String HOSTAPP_BUILDCONFIG_IS_PRE_ENV = "IS_PRE_ENV";
    public static final String HOSTAPP_BUILDCONFIG_IS_SDK_DEBUG = "IS_SDK_DEBUG";
    public static final String HOSTAPP_BUILDCONFIG_IS_DEVELOP_DEVICE = "IS_DEVELOP_DEVICE";


    public static void setOnConfigChangedListener(ConfigChangedListener onConfigChangedListener) {
        Config.onConfigChangedListener = onConfigChangedListener;
    }

    /**
     * Stored values of the API environment list preference.
     */
    private static String ENV_RELEASE = "1";
    private static String ENV_DEV = "0";
    private static String ENV_DEV_PRE = "-1";

    /**
     * Cached master switch; most private getters read it, so it has to be refreshed before them.
     */
    public static boolean IS_CONFIG_ENABLE;


    //---------环境类
    public static boolean IS_CORE_ENV;
    /**
     * core环境的服务地址（scheme://host:port，如本机的后端替身）；为空时用默认的core域名
     */
    public static String CORE_URL;
    /**
     * True for both the development and the pre-release environment, since isDevEnv accepts either
     * stored value.
     */
    public static boolean IS_DEV_ENV;
    public static boolean IS_PRE_ENV;

    //---------网络、调测类

    public static boolean IS_DNS_ENABLE;

    /**
     * 运行态
     * 网络抓包工具环境切换开关
     */
    public static boolean IS_PROXY_ENABLE;

    /**
     * 抓包代理开关；未开启配置时从BuildConfig的同名字段读取
     */
    static final String KEY_SETTING_PROXY_ENABLE = "setting_proxy_enable";


    //---------其他日志类
    public static boolean IS_SHOW_LOG;
    /**
     * True only when the master switch is on and the remote log preference is set.
     */
    public static boolean IS_SHOW_REMOTE_LOG;

    /**
     * 运行态
     * SDK调试开关
     */
    public static boolean IS_SDK_DEBUG_ENABLE;
    /**
     * 当前设备是否为开发设备
     */
    public static boolean IS_DEV_DEVICE;


    /**
     * True only when the master switch is on and the monitor preference is set.
     */
    public static boolean IS_NATIVE_MONITOR_ENABLE;

    static final String KEY_SETTING_ENABLE = "setting-enable";

    static final String KEY_SETTING_SDK_DEBUG_ENABLE = "setting-sdk-debug-enable";

    /**
     * 当前运行环境接口需是core环境，不是core环境请设置false
     */
    static final String KEY_SETTING_CORE = "setting-apicore";

    /**
     * core环境的服务地址，只在core环境下读取
     */
    static final String KEY_SETTING_CORE_URL = "setting-apicore-url";

    /**
     * 接口环境：0开发，-1预发，1正式
     */
    static final String KEY_SETTING_API = "setting-apitest";

    /**
     * 开发环境设备请设置
     */
    static final String KEY_SETTING_DEVDEVICE = "setting-dev-device";

    /**
     * dns
     */
    static final String KEY_SETTING_DNS = "setting-dns";

    /**
     * log
     */
    static final String KEY_SETTING_LOG = "setting-Log";

    /**
     * 远程日志
     */
    static final String KEY_SETTING_RLOG = "setting-RLog";

    /**
     * 性能实时仪表盘
     */
    static final String KEY_SETTING_NATIVE_MONITOR = "setting-monitor";

    /**
     * 神策数据上报模式
     */
    static final String KEY_SETTING_ANALYTICS_SENSORS = "setting_sensors";

    /**
     * 配置变更回调
     */
    public interface ConfigChangedListener {
        void onConfigChanged(boolean needReStart);
    }


    protected static SharedPreferences getPreference() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext());
    }


    private static boolean isConfigEnable() {
        SharedPreferences sp = getPreference();
        return sp.getBoolean(KEY_SETTING_ENABLE, false);
    }

    private static boolean isCoreEnv() {
        // The core environment is never on while the master switch is off.
        if (!IS_CONFIG_ENABLE) {
            return false;
        }
        SharedPreferences sp = getPreference();
        return sp.getBoolean(KEY_SETTING_CORE, false);
    }

    /**
     * Null unless the core environment is cached as on, so IS_CORE_ENV must be set before this
     * runs.
     */
    private static String coreUrl() {
        if (!IS_CORE_ENV) {
            return null;
        }
        return getPreference().getString(KEY_SETTING_CORE_URL, null);
    }

    public static boolean isDevEnv() {
        if (!IS_CONFIG_ENABLE) {
            // With the master switch off, BuildConfig's IS_DEVELOP alone decides.
            return getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_DEVELOP);
        }
        SharedPreferences sp = getPreference();
        // With nothing stored the default is "0" when BuildConfig says develop, otherwise "1";
        // both "0" and "-1" count as dev, so stored "-1" gives true here and also true from
        // isPreEnv.
        String value = sp.getString(KEY_SETTING_API, getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_DEVELOP) ? ENV_DEV : ENV_RELEASE);
        return TextUtils.equals(value, ENV_DEV) || TextUtils.equals(value, ENV_DEV_PRE);
    }

    private static boolean isPreEnv() {
        if (!IS_CONFIG_ENABLE) {
            // Without the master switch, pre-release needs both IS_DEVELOP and IS_PRE_ENV set in
            // BuildConfig.
            return getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_DEVELOP) && getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_PRE_ENV);
        }
        SharedPreferences sp = getPreference();
        String value = sp.getString(KEY_SETTING_API, getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_PRE_ENV) ? ENV_DEV_PRE : ENV_RELEASE);
        return TextUtils.equals(value, ENV_DEV_PRE);
    }

    public static int getSensorsDataMode() {
        // Entries at positions 1 and 2 of the resource array are taken as release and debug modes;
        // they are parsed outside the try, so a non-numeric entry throws NumberFormatException to
        // the caller.
        String[] preferenceKeys = AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.debug_pref_sensors_optional_value);
        String releaseKey = preferenceKeys[1];
        String debugKey = preferenceKeys[2];

        int releaseSensorsMode = Integer.valueOf(releaseKey);
        int debugSensorsMode = Integer.valueOf(debugKey);

        // Reads the cached SDK debug flag, so the result depends on the cache having been filled;
        // with it off, BuildConfig's IS_SDK_DEBUG picks between the two modes.
        if (!IS_SDK_DEBUG_ENABLE) {
            return getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_SDK_DEBUG) ? debugSensorsMode : releaseSensorsMode;
        } else {
            // The stored choice defaults to the debug or release entry by BuildConfig, and an
            // unparsable value falls back to the same BuildConfig pick below.
            String preferenceValue = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()).getString(Config.KEY_SETTING_ANALYTICS_SENSORS, getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_SDK_DEBUG) ? debugKey : releaseKey);
            try {
                return Integer.valueOf(preferenceValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_SDK_DEBUG) ? debugSensorsMode : releaseSensorsMode;
            }
        }
    }

    private static boolean isLogPrintEnable() {
        if (IS_CONFIG_ENABLE) {
            SharedPreferences sp = getPreference();
            // A stored log setting wins; with none stored, BuildConfig LOG_DEBUG is used, the same
            // pattern as the device, DNS and proxy getters.
            return sp.getBoolean(KEY_SETTING_LOG, getDefaultConfig(HOSTAPP_BUILDCONFIG_LOG_DEBUG));
        } else {
            return getDefaultConfig(HOSTAPP_BUILDCONFIG_LOG_DEBUG);
        }
    }

    private static boolean isRemoteConsoleEnable() {
        if (!IS_CONFIG_ENABLE) {
            return false;
        } else {
            SharedPreferences sp = getPreference();
            return sp.getBoolean(KEY_SETTING_RLOG, false);
        }
    }

    private static boolean isDevDevice() {
        if (IS_CONFIG_ENABLE) {
            SharedPreferences sp = getPreference();
            return sp.getBoolean(KEY_SETTING_DEVDEVICE, getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_DEVELOP_DEVICE));
        } else {
            return getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_DEVELOP_DEVICE);
        }
    }

    public static boolean isHttpDnsEnable() {
        if (IS_CONFIG_ENABLE) {
            SharedPreferences sp = getPreference();
            return sp.getBoolean(KEY_SETTING_DNS, getDefaultConfig(HOSTAPP_BUILDCONFIG_HTTP_DNS_ENABLE));
        } else {
            return getDefaultConfig(HOSTAPP_BUILDCONFIG_HTTP_DNS_ENABLE);
        }
    }

    private static boolean isHttpProxyEnable() {
        if (IS_CONFIG_ENABLE) {
            SharedPreferences sp = getPreference();
            return sp.getBoolean(KEY_SETTING_PROXY_ENABLE, getDefaultConfig(KEY_SETTING_PROXY_ENABLE));
        } else {
            return getDefaultConfig(KEY_SETTING_PROXY_ENABLE);
        }
    }

    private static boolean isNativeMonitorEnable() {
        if (!IS_CONFIG_ENABLE) {
            return false;
        }
        SharedPreferences sp = getPreference();
        return sp.getBoolean(KEY_SETTING_NATIVE_MONITOR, false);
    }

    private static boolean isSDKConfigEnable() {
        // Unlike the other getters this ignores the master switch, with BuildConfig IS_SDK_DEBUG
        // as default.
        SharedPreferences sp = getPreference();
        return sp.getBoolean(KEY_SETTING_SDK_DEBUG_ENABLE, getDefaultConfig(HOSTAPP_BUILDCONFIG_IS_SDK_DEBUG));
    }

    /**
     * 更改config环境需要重启
     */
    private static boolean needReStartApp() {
        // Compares cached values with freshly computed ones, so it must run before the cache is
        // refreshed; only core, dev and pre-release changes ask for a restart, never log, DNS or
        // the other switches.
        if (IS_CORE_ENV != isCoreEnv()) {
            return true;
        }
        if (IS_DEV_ENV != isDevEnv()) {
            return true;
        }
        if (IS_PRE_ENV != isPreEnv()) {
            return true;
        }
        return false;
    }

    /**
     * config发生改变
     */
    public static void onConfigChanged() {
        // The master switch is refreshed first because the fresh getters in needReStartApp read
        // it, while the other fields still hold old values to compare; e.g. cached IS_DEV_ENV true
        // and stored API value now "1" gives needReStart true.
        IS_CONFIG_ENABLE = isConfigEnable();
        boolean needReStart = needReStartApp();
        changeGlobleCofigInCache();

        if (onConfigChangedListener != null) {
            onConfigChangedListener.onConfigChanged(needReStart);
        }
    }

    public static String getBuildConfigClassName() {
        return AppContextHolder.getInstance().getAppConfig().getBuildConfigClassName();
    }

    public static boolean buildTypeIsDebug() {
        String FIELD_BUILD_TYPE = "BUILD_TYPE";
        // A missing BUILD_TYPE field or a non-String value yields false; the comparison ignores
        // case.
        Object object = FieldReflectUtils.getInstance().getStaticFieldValue(getBuildConfigClassName(), FIELD_BUILD_TYPE);
        if (object != null && object instanceof String) {
            String value = (String) object;
            return TextUtils.equals(value.toLowerCase(), "debug");
        }
        return false;
    }

    /**
     * Returns false when the named static field is absent from the host BuildConfig class or is
     * not a Boolean.
     */
    public static boolean getDefaultConfig(String key) {
        String FIELD_BUILDCONFIG_LOG_DEBUG = key;
        Object object = FieldReflectUtils.getInstance().getStaticFieldValue(getBuildConfigClassName(), FIELD_BUILDCONFIG_LOG_DEBUG);
        boolean debug = false;
        if (object != null && object instanceof Boolean) {
            debug = (boolean) object;
        }
        return debug;
    }

    public static void changeGlobleCofigInCache() {
        // Order matters: the master switch first since most getters read it, and IS_CORE_ENV
        // before CORE_URL, which reads it.
        IS_CONFIG_ENABLE = isConfigEnable();
        IS_SDK_DEBUG_ENABLE = isSDKConfigEnable();
        IS_CORE_ENV = isCoreEnv();
        CORE_URL = coreUrl();
        IS_DEV_ENV = isDevEnv();
        IS_PRE_ENV = isPreEnv();
        IS_SHOW_LOG = isLogPrintEnable();
        IS_SHOW_REMOTE_LOG = isRemoteConsoleEnable();
        IS_DEV_DEVICE = isDevDevice();
        IS_DNS_ENABLE = isHttpDnsEnable();

        IS_PROXY_ENABLE = isHttpProxyEnable();
        IS_NATIVE_MONITOR_ENABLE = isNativeMonitorEnable();
    }

    /**
     * 应用启动的时候手动调用一下，该方法只会被执行一次
     * 根据用户首选项对静态Config开关进行初始化
     */
    public static void initGlobleCofigInCache() {
        // A second call only logs an error and leaves the cache as is; later refreshes go through
        // onConfigChanged or changeGlobleCofigInCache.
        if (IS_HFUSECONFIG_INIT) {
            Log.e("Config", "Cofig#initGlobleCofigInCache() can only be called once");
            return;
        }

        changeGlobleCofigInCache();
        IS_HFUSECONFIG_INIT = true;
    }


}
