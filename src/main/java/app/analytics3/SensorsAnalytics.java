/*
 * Sets up the SensorsDataAPI SDK and ties its user identity to account events. init picks a server
 * project and debug mode from Config's mode and starts the SDK only after the user agreement is
 * accepted. As an AccountListener, each login, activation, account switch or info refresh with a
 * non-null user goes through login3. login3 logs in by user id and registers the user's statistics
 * plus a client type as super properties. Logout clears both, and every SDK call is wrapped in a
 * try/catch that prints the exception.
 */
package app.analytics3;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.debug.Config;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AgreementUtils;
import app.common.AppInfo;
import app.account.AccountListener;
import app.account.UserInfo2;

/**
 * 神策数据
 */
public class SensorsAnalytics implements AccountListener {
    private String tag = "SensorsInitializer";

    //生产环境的数据
    private static String mServerUrl = "https://sensor.vendor.example/sa?project=production";
    /**
     * init overwrites both statics before it starts the SDK.
     */
    private static SensorsDataAPI.DebugMode mDebugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
    private static SensorsAnalytics instance;

    private SensorsAnalytics() {

    }

    /**
     * 构建上传属性
     */
    private static JSONObject buildProperties(UserInfo2 userInfo) {
        JSONObject json = new JSONObject();
        try {
            HashMap<String, Object> map = userInfo.buildStatistics();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            // The statistics keys are copied first, so this client_type value replaces any entry
            // of the same name.
            json.put("client_type", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public static SensorsAnalytics getInstance() {
        if (instance == null) {
            instance = new SensorsAnalytics();
        }
        return instance;
    }

    /**
     * init SensorsAnalytics
     */
    private void initSensors(Context context, String mServerUrl, SensorsDataAPI.DebugMode mDebugMode) {
        // 初始化 SDK
        SAConfigOptions configOptions = new SAConfigOptions(mServerUrl);

        // 打开自动采集, 并指定追踪哪些 AutoTrack 事件（位标志组合）
        configOptions.setAutoTrackEventType(11);

        configOptions.enableLog(Config.IS_SDK_DEBUG_ENABLE);
        // Without an accepted agreement, neither the server URL nor the debug mode is applied
        // here.
        if (AgreementUtils.isAgreed()) {
            SensorsDataAPI.startWithConfigOptions(context, configOptions);
            // The debug mode is supplied by this second call, made after the SDK has been started
            // with the config options.
            SensorsDataAPI.getInstance(context, mDebugMode, configOptions);
        }
    }

    private void login3(UserInfo2 userInfo) {
        try {
            // An empty user id skips both the SDK login and the super property registration.
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                // 从事件发生到触发 $SignUp 事件期间所发生的所有事件都将关联到该 id
                SensorsDataAPI.sharedInstance().login(userInfo.getUserId());
                // 登录后设置用户属性
                registerProperties(buildProperties(userInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogout() {
        logout4();
    }

    /**
     * 从一个账号切换到另一个账号
     */
    @Override
    public void onAccountSwitch(UserInfo2 o, UserInfo2 u) {
        // Only the new account is used; the previous one is ignored and no logout is sent before
        // login3.
        if (u != null) {
            login3(u);
        }
    }

    @Override
    public void onUserLogin(UserInfo2 u) {
        if (u != null) {
            login3(u);
        }
    }

    @Override
    public void onUserActivate(UserInfo2 u) {
        if (u != null) {
            login3(u);
        }
    }

    @Override
    public void onUserInfoRefresh(UserInfo2 u) {
        // A refresh re-runs the full login, so updated statistics are registered again.
        if (u != null) {
            login3(u);
        }
    }

    public void init(Context context) {
        try {
            // Mode 0 falls to the last branch, so the SDK is still set up for production here even
            // though EventTracker drops its own events in that mode.
            if (1 == Config.getSensorsDataMode()) {
                // 线上
                mServerUrl = "https://sensor.vendor.example/sa?project=production";
                mDebugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
            } else if (2 == Config.getSensorsDataMode()) {
                // 测试，上传数据
                mServerUrl = "https://sensor.vendor.example/sa?project=default";
                mDebugMode = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
            } else if (3 == Config.getSensorsDataMode()) {
                // 测试，只校验SDK，不上传数据
                mServerUrl = "https://sensor.vendor.example/sa?project=default";
                mDebugMode = SensorsDataAPI.DebugMode.DEBUG_ONLY;
            } else {
                // 默认是上传线上
                mServerUrl = "https://sensor.vendor.example/sa?project=production";
                mDebugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
            }
            initSensors(context, mServerUrl, mDebugMode);
        } catch (Exception e) {
            //处理异常
            e.printStackTrace();
        }
    }

    /**
     * 用户登出
     */
    public void logout4() {
        try {
            //清楚注册词
            SensorsDataAPI.sharedInstance().logout();
            // Super properties from the login are cleared along with the login id, so the next
            // user does not inherit them.
            SensorsDataAPI.sharedInstance().clearSuperProperties();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装app
     */
    public void trackInstall() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", AppInfo.getDownloadChannel());
            // Sends the install event through the SDK's installation tracking, with the download
            // channel as its only property.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录后设置用户属性
     */
    public void registerProperties(JSONObject jsonObject) {
        if(jsonObject != null) {
            try {
                SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
