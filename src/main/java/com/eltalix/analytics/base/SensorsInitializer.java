/*
 * Configures the Sensors Data analytics SDK and keeps its logged-in identity in step with the
 * app's account. init picks a server URL and debug mode from Config.getSensorsDataMode, and
 * initSensors then builds the SDK instance by reflection, but only once the privacy policy has
 * been agreed. As an account listener, the login, switch, refresh and activation callbacks each
 * call loginSensors, which logs the user id in and registers the user's statistics as super
 * properties. Logout clears both. Every SDK call here is wrapped in a try/catch, so exceptions are
 * printed or logged rather than passed to the caller.
 */
package com.eltalix.analytics.base;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.astonmartin.PrivacyPolicyHelper;
import com.eltalix.astonmartin.RefInvoker;
import com.eltalix.astonmartin.VersionUtils;
import com.eltalix.college.user.IAccountLifeCycleListener;
import com.eltalix.college.user.IUser;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI.DebugMode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsInitializer implements IAccountLifeCycleListener {

    private static final String PRODUCTION_SERVER_URL = "https://sensor.example/sa?project=production";
    private static final String DEFAULT_SERVER_URL = "https://sensor.example/sa?project=default";
    /**
     * Static defaults point at production with debugging off. Every init call overwrites both
     * before using them.
     */
    private static String serverUrl = PRODUCTION_SERVER_URL;
    private static DebugMode debugMode = DebugMode.DEBUG_OFF;
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static SensorsInitializer instance;
    private String logTag = SensorsInitializer.class.getSimpleName();

    private SensorsInitializer() {
    }

    /**
     * Copies every statistics entry into the JSON object and then adds client_type, so a
     * statistics key named client_type ends up as Android. A null map yields only client_type. A
     * JSONException stops the copy and returns whatever had been put so far.
     */
    private static JSONObject buildUserProperties(IUser user) {
        JSONObject userProperties = new JSONObject();
        try {
            HashMap<String, Object> statistics = user.buildStatistics();
            if (statistics != null) {
                for (Map.Entry<String, Object> entry : statistics.entrySet()) {
                    userProperties.put(entry.getKey(), entry.getValue());
                }
            }
            userProperties.put("client_type", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userProperties;
    }

    public static SensorsInitializer getInstance() {
        if (instance == null) {
            instance = new SensorsInitializer();
        }
        return instance;
    }

    /**
     * Builds options for the given URL, with SDK logging tied to Config.IS_SDK_DEBUG_ENABLE.
     * Nothing further happens unless the privacy policy is agreed, so calling init before
     * agreement leaves the SDK without an instance.
     */
    private void initSensors(Context applicationContext, String serverUrl, DebugMode debugMode) {
        SAConfigOptions configOptions = new SAConfigOptions(serverUrl);
        configOptions.setAutoTrackEventType(11)
                .enableLog(Config.IS_SDK_DEBUG_ENABLE);
        if (PrivacyPolicyHelper.isPrivacyAgreed()) {
            try {
                // Calls the SDK's static getInstance(Context, DebugMode, SAConfigOptions) by
                // reflection, then reads its private mSDKConfigInit field from the returned
                // object. When that field is false, applySAConfigOptions is invoked on the same
                // instance.
                Object retValue = RefInvoker.getInstance().invokeStaticMethod("com.sensorsdata.analytics.android.sdk.SensorsDataAPI", "getInstance",
                        new Class[]{Context.class, DebugMode.class, SAConfigOptions.class},
                        new Object[]{applicationContext, debugMode, configOptions});
                Object valueToBeSet = RefInvoker.getInstance().getFieldValue(retValue, "mSDKConfigInit");
                // A null field value would throw on unboxing. That failure, like any reflection
                // failure, is caught and logged under this class's tag.
                Boolean mSDKConifgInit = (Boolean) valueToBeSet;
                if (!mSDKConifgInit) {
                    RefInvoker.getInstance().invokeMethod("applySAConfigOptions", retValue, new Class[]{}, new Object[]{});
                }
            } catch (Exception e) {
                KLog.error(logTag, "神策初始化异常", e);
            }
        }
    }

    /**
     * Only a non-empty user id triggers login. A null or empty id leaves the SDK's current
     * identity and super properties untouched. Super properties are registered after the login
     * call.
     */
    private void loginSensors(IUser user) {
        try {
            if (!TextUtils.isEmpty(user.getUserId())) {
                SensorsDataAPI.sharedInstance().login(user.getUserId());
                setSuperProperties(buildUserProperties(user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogout() {
        logoutSensors();
    }

    @Override
    public void onAccountSwitched(IUser oldUser, IUser newUser) {
        // The old user is ignored. Switching to a null new user does nothing, so the previous
        // login stays in effect until onLogout.
        if (newUser != null) {
            loginSensors(newUser);
        }
    }

    @Override
    public void onLogin(IUser user) {
        if (user != null) {
            loginSensors(user);
        }
    }

    @Override
    public void onUserInfoRefreshed(IUser user) {
        // A refresh logs in again with the same id and registers the newest statistics as super
        // properties.
        if (user != null) {
            loginSensors(user);
        }
    }

    @Override
    public void onUserActivated(IUser user) {
        if (user != null) {
            loginSensors(user);
        }
    }

    public void init(Context applicationContext) {
        try {
            // Mode 1 and any unlisted value, including 0, use production with debug off. Modes 2
            // and 3 both use the default project URL and differ only in debug mode. Mode 0 still
            // initializes here, but TrackUtils.trackJson drops every event in that mode.
            if (1 == Config.getSensorsDataMode()) {
                serverUrl = PRODUCTION_SERVER_URL;
                debugMode = DebugMode.DEBUG_OFF;
            } else if (2 == Config.getSensorsDataMode()) {
                serverUrl = DEFAULT_SERVER_URL;
                debugMode = DebugMode.DEBUG_AND_TRACK;
            } else if (3 == Config.getSensorsDataMode()) {
                serverUrl = DEFAULT_SERVER_URL;
                debugMode = DebugMode.DEBUG_ONLY;
            } else {
                serverUrl = PRODUCTION_SERVER_URL;
                debugMode = DebugMode.DEBUG_OFF;
            }

            initSensors(applicationContext, serverUrl, debugMode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logout runs first, then super properties are cleared, so later events stop carrying the
     * previous user's statistics.
     */
    public void logoutSensors() {
        try {
            SensorsDataAPI.sharedInstance().logout();
            SensorsDataAPI.sharedInstance().clearSuperProperties();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the install event with the value of VersionUtils.getChannel under the DownloadChannel
     * key.
     */
    public void trackAppInstall() {

        try {
            JSONObject installProperties = new JSONObject();
            installProperties.put("DownloadChannel", VersionUtils.getChannel());
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", installProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSuperProperties(JSONObject properties) {
        try {
            // A null object returns early instead of reaching the SDK.
            if (properties == null) {
                return;
            }
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
