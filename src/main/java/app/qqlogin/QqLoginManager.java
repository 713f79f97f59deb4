/*
 * Drives QQ third-party login through the Tencent SDK as a process-wide singleton. bind starts
 * authorization from an activity; the SDK result must then be fed back through onActivityResult,
 * which hands it to the AuthListener made by the latest startLogin. On authorization the token and
 * openid are stored on the shared Tencent object, then a user-info request runs whose JSON is
 * flattened into a string map, merged with the openid and passed to onLoginSuccess. Failures and
 * cancellations go to onLoginFailed or onLoginCancel with a step code: 0 for authorization, 2 for
 * user info.
 */
package app.qqlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import login.third.ThirdLoginDispatcher;
import login.third.ThirdLoginListener;

public class QqLoginManager extends ThirdLoginDispatcher {
    /**
     * Prefix on every user-info failure message and on the user-info cancel log.
     */
    private static String userInfoErrorPrefix = "获取用户资料失败----";
    private String appId = "YOUR_QQ_APP_ID";
    private Tencent tencent;
    /**
     * Listener of the most recent startLogin, so onActivityResult can route the SDK result to it.
     */
    private AuthListener listener;

    /**
     * The holder defers building the instance until getInstance first reads it, and class
     * initialisation creates it once.
     */
    private static class SingletonHolder {
        private static QqLoginManager instance = new QqLoginManager();
    }

    public static QqLoginManager getInstance(Context context) {
        QqLoginManager instance = SingletonHolder.instance;
        // Each call attaches the application context rather than the caller's own context.
        instance.attachContext(context.getApplicationContext());
        return instance;
    }

    @Override
    public void setListener(ThirdLoginListener l) {
        // Besides registering the listener, this logs out the SDK session and reports success with
        // step code 1 and no user data.
        super.setListener(l);
        this.tencent.logout(context);
        onLoginSuccess(THIRD_LOGIN.QQ, 1, null);
    }

    @Override
    public void bind(Activity activity, ThirdLoginListener l) {
        super.bind(activity, l);
        // Marks permission as granted in the SDK, tagged with the device model, before login
        // starts.
        Tencent.setIsPermissionGranted(true, Build.MODEL);
        startLogin();
    }

    public boolean isQqInstalled() {
        return this.tencent.isQQInstalled(context);
    }

    @Override
    public void attachContext(Context context) {
        super.attachContext(context);
        // The Tencent instance is created once, bound to the first context attached; later
        // contexts do not replace it.
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, context);
        }
    }


    /**
     * Acitivty  onActivityResult
     *
     * @param requestCode request
     * @param resultCode  result
     * @param data        intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 is forwarded to the SDK; any other result is ignored here.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    /**
     * 将openid写入用户信息
     *
     * @param jsonObject Json
     */
    private void fillOpenId(Map<String, String> temp, JSONObject jsonObject) {
        // Leaves the map unchanged when either argument is null.
        if (temp == null || jsonObject == null) {
            return;
        }

        try {
            // openid is stored under both openid and uid; if the key is missing, the JSONException
            // is logged and the map keeps neither key.
            String openid = jsonObject.getString("openid");
            temp.put("openid", openid);
            temp.put("uid", openid);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.logErrorFormat("QQ登录", e);
        }
    }

    /**
     * 授权后获取获取Token、UID
     *
     * @param jsonObject Json
     */
    private void saveToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // Token and openid are set only when all three values are non-empty; a missing key
            // throws inside getString and is caught below, leaving the SDK state unchanged.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logErrorFormat("QQ登录", e);
        }
    }

    /**
     * 解析用户信息
     *
     * @param response 需要解析的字符串
     */
    private Map<String, String> parseUserInfo(String response) throws JSONException {
        // A malformed response throws JSONException to the caller, which reports it as a user-info
        // failure.
        JSONObject json = new JSONObject(response);
        Map<String, String> temp = new HashMap<>();
        // optString yields an empty string for absent keys, so every key is present; nickname
        // fills both name keys and figureurl_qq_2 both image keys.
        temp.put("screen_name", json.optString("nickname"));
        temp.put("name", json.optString("nickname"));
        temp.put("gender", formatGender(json.optString("gender")));
        temp.put("profile_image_url", json.optString("figureurl_qq_2"));
        temp.put("iconurl", json.optString("figureurl_qq_2"));
        temp.put("is_yellow_year_vip", json.optString("is_yellow_year_vip"));
        temp.put("yellow_vip_level", json.optString("yellow_vip_level"));
        temp.put("msg", json.optString("msg"));
        temp.put("city", json.optString("city"));
        temp.put("vip", json.optString("vip"));
        temp.put("ret", json.optString("ret"));
        temp.put("level", json.optString("level"));
        temp.put("province", json.optString("province"));
        temp.put("is_yellow_vip", json.optString("is_yellow_vip"));
        return temp;
    }

    /**
     * 第三方QQ登录/绑定
     */
    private void startLogin() {
        // A fresh listener per attempt, kept in the field for onActivityResult.
        listener = new AuthListener();
        Activity act = getActivity();
        // With no live activity nothing starts, and no callback will fire.
        if(act != null && !act.isFinishing()){
            tencent.login(act, "all", listener);
        }
    }

    /**
     * 授权监听器【获取token》openid》用户资料】
     */
    private class AuthListener implements IUiListener {
        //获取Token、UID
        @Override
        public void onComplete(Object response) {
            // Only a JSONObject response moves on; any other type skips the token and user-info
            // steps and just logs, with no success or failure callback.
            if (response instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) response;
                saveToken(jsonObject);
                //开始授权后获取用户信息
                UserInfo userInfo = new UserInfo(context, tencent.getQQToken());
                // The authorization JSON travels with the listener so its openid can be merged
                // into the profile map.
                userInfo.getUserInfo(new UserInfoListener(jsonObject));
            }
            DebugLog.logDebugFormat("QQ登录", "QQ onComplete 授权完成");
        }

        @Override
        public void onError(UiError e) {
            // Error code, message and detail are folded into one message and reported with step
            // code 0.
            String errorMsg = "Auth 授权失败----errorCode = " + e.errorCode + ", errorMsg = " + e.errorMessage + ", detail = " + e.errorDetail;
            onLoginFailed(THIRD_LOGIN.QQ, 0, new Throwable(errorMsg));
            DebugLog.logErrorFormat("QQ登录", new Throwable(errorMsg));
        }

        @Override
        public void onCancel() {
            onLoginCancel(THIRD_LOGIN.QQ, 0);
            DebugLog.logDebugFormat("QQ登录", "Auth onCancel 取消登录");
        }

        @Override
        public void onWarning(int wantCode) {
            DebugLog.logDebugFormat("QQ登录", "QQ onWarning--》" + wantCode);
        }
    }

    /**
     * 获取用户信息回调
     */
    private class UserInfoListener implements IUiListener {

        /**
         * Authorization response, kept for its openid.
         */
        private final JSONObject userJson;

        public UserInfoListener(JSONObject json) {
            this.userJson = json;
        }

        @Override
        public void onComplete(Object response) {
            try {
                Map<String, String> userInfo = parseUserInfo(response.toString());
                fillOpenId(userInfo, userJson);
                // A ret of 100030 restarts authorization instead of reporting success; any other
                // ret, empty included, yields onLoginSuccess with step code 2.
                if (!TextUtils.isEmpty(userInfo.get("ret")) && userInfo.get("ret").equals("100030")) {
                    startLogin();
                    DebugLog.logDebugFormat("QQ登录", "onComplete 重新认证授权 ");
                } else {
                    onLoginSuccess(THIRD_LOGIN.QQ, 2, userInfo);
                    DebugLog.logDebugFormat("QQ登录", "onComplete 获取用户信息");
                }
            } catch (JSONException e) {
                onLoginFailed(THIRD_LOGIN.QQ, 2, new Throwable(userInfoErrorPrefix + "parse json error"));
                DebugLog.logErrorFormat("QQ登录", e);
            }
        }

        @Override
        public void onError(UiError uiError) {
            onLoginFailed(THIRD_LOGIN.QQ, 2, new Throwable(userInfoErrorPrefix + uiError.errorMessage));
            DebugLog.logErrorFormat("QQ登录", new Throwable(userInfoErrorPrefix + uiError.errorMessage));
        }

        @Override
        public void onCancel() {
            onLoginCancel(THIRD_LOGIN.QQ, 2);
            DebugLog.logDebugFormat("QQ登录", "onCancel " + userInfoErrorPrefix);
        }

        @Override
        public void onWarning(int i) {

        }
    }

}
