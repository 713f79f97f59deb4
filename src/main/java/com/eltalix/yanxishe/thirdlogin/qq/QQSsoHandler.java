/*
 * Runs QQ login through the Tencent SDK as a singleton handler. bind stores the Activity and
 * listener and calls tencent.login with an AuthCallback; a JSONObject auth response has its token
 * saved, then a UserInfo request feeds UserInfoCallback. That callback flattens the profile into a
 * string map with openid and uid and reports completion type 2, or starts login again when ret is
 * 100030. Cancels and errors go through the inherited main-thread relays, tagged 0 for the auth
 * step and 2 for the user-info step.
 */
package com.eltalix.yanxishe.thirdlogin.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.thirdlogin.AuthListener;
import com.eltalix.yanxishe.thirdlogin.SSoHandler;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQSsoHandler extends SSoHandler {

    public static final int QQ_REQUEST_CODE = 11101;

    /**
     * Replaced on every requestLogin; onActivityResult hands SDK results to whichever instance is
     * current.
     */
    private AuthCallback authCallback;
    private static String userInfoFailMessage = "获取用户资料失败----";
    private String appId = "YOUR_QQ_APP_ID";
    private Tencent tencent;

    /**
     * Every call re-runs init, which refreshes the stored context but creates the Tencent instance
     * only once.
     */
    public static QQSsoHandler getInstance(Context context) {
        QQSsoHandler instance = SingletonHolder.instance;
        instance.init(context.getApplicationContext());
        return instance;
    }

    private static class SingletonHolder {
        private static QQSsoHandler instance = new QQSsoHandler();
    }

    public QQSsoHandler() {
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (null == tencent) {
            tencent = Tencent.createInstance(appId, context);
        }
    }

    /**
     * 从JSONObject里获取Token相关信息，然后保存到tencent中
     */
    private void saveToken(JSONObject values) {
        // getString throws on any missing key, which is caught and logged, so the token is then
        // left unset; it is also skipped when any of the three values is empty.
        try {
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.logThrowable("QQ登录", e);
        }
    }

    @Override
    public void setListener(AuthListener listener) {
        super.setListener(listener);
        // Because of this override, ThirdAuthServiceApi.login logs out of the SDK session and, via
        // the relay, reports completion type 1 with a null map to the new listener.
        tencent.logout(context);

        this.onComplete2(THIRD_LOGIN.QQ, 1, null);

    }

    @Override
    public void bind(Activity activity, AuthListener listener) {

        super.bind(activity, listener);

        // Flags the SDK permission as granted, passing the device model, before login starts.
        Tencent.setIsPermissionGranted(true, android.os.Build.MODEL);

        requestLogin();

    }

    public boolean isQQInstalled() {
        return tencent.isQQInstalled(context);
    }

    private void requestLogin() {
        authCallback = new AuthCallback();
        Activity activity = getActivity();
        // With no live Activity, or one that is finishing, no login is started and the listener
        // hears nothing further.
        if (activity != null && !activity.isFinishing()) {
            tencent.login(activity, "all", authCallback);
        }

    }

    private class AuthCallback implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Responses that are not a JSONObject skip token saving and the user-info request, so
            // only the log line follows.
            if (response instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) response;
                saveToken(jsonObject);
                // Uses the token just saved, so saveToken must run first.
                new UserInfo(context, tencent.getQQToken())
                        .getUserInfo(new UserInfoCallback(jsonObject));
            }
            KLog.logMessage("QQ登录","QQ onComplete 授权完成");
        }

        @Override
        public void onCancel() {
            QQSsoHandler.this.onCancel2(THIRD_LOGIN.QQ, 0);
            KLog.logMessage("QQ登录","Auth onCancel 取消登录");
        }

        @Override
        public void onError(UiError e) {
            String err = "Auth 授权失败----errorCode = " + e.errorCode + ", errorMsg = " + e.errorMessage + ", detail = " + e.errorDetail;
            QQSsoHandler.this.onFailure(THIRD_LOGIN.QQ, 0, new Throwable(err));
            KLog.logThrowable("QQ登录", new Throwable(err));
        }

        @Override
        public void onWarning(int code) {
            KLog.logMessage("QQ登录","QQ onWarning--》" + code);
        }
    }

    private class UserInfoCallback implements IUiListener {
        private final JSONObject userInfo;

        public UserInfoCallback(JSONObject jsonObject) {
            this.userInfo = jsonObject;
        }

        @Override
        public void onComplete(Object response) {
            try {
                // openid is copied from the auth response, not the profile; if it is absent, the
                // map simply lacks openid and uid.
                Map<String, String> map = parseUserInfo(response.toString());
                putOpenId(map, userInfo);
                // When ret is 100030 a fresh login runs and nothing is reported yet; any other
                // ret, including empty, reports the map as completion type 2.
                if (!TextUtils.isEmpty(map.get("ret")) && map.get("ret").equals("100030")) {
                    requestLogin();
                    KLog.logMessage("QQ登录","onComplete 重新认证授权 ");
                } else {
                    // 成功获取用户信息后回调
                    QQSsoHandler.this.onComplete2(THIRD_LOGIN.QQ, 2, map);
                    KLog.logMessage("QQ登录","onComplete 获取用户信息");
                }
            } catch (JSONException e) {
                // Only a response that is not valid JSON ends here, since parseUserInfo uses
                // optString for every field.
                QQSsoHandler.this.onFailure(THIRD_LOGIN.QQ, 2, new Throwable(userInfoFailMessage + "parse json error"));
                KLog.logThrowable("QQ登录", e);
            }
        }


        @Override
        public void onCancel() {
            QQSsoHandler.this.onCancel2(THIRD_LOGIN.QQ, 2);
            KLog.logMessage("QQ登录","onCancel " + userInfoFailMessage);
        }

        @Override
        public void onError(UiError e) {
            QQSsoHandler.this.onFailure(THIRD_LOGIN.QQ, 2, new Throwable(userInfoFailMessage + e.errorMessage));
            KLog.logThrowable("QQ登录", new Throwable(userInfoFailMessage + e.errorMessage));

        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * Missing fields become empty strings via optString; nickname fills both screen_name and name,
     * and figureurl_qq_2 fills both profile_image_url and iconurl.
     */
    private Map<String, String> parseUserInfo(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        Map<String, String> map = new HashMap<>();
        map.put("screen_name", object.optString("nickname")); // 昵称
        map.put("name", object.optString("nickname")); // 昵称
        // optString always yields a String, so only normalizeGender's string branch applies here.
        map.put("gender", normalizeGender(object.optString("gender"))); // 性别
        map.put("profile_image_url", object.optString("figureurl_qq_2"));
        map.put("iconurl", object.optString("figureurl_qq_2"));
        map.put("is_yellow_year_vip", object.optString("is_yellow_year_vip"));
        map.put("yellow_vip_level", object.optString("yellow_vip_level"));
        map.put("msg", object.optString("msg"));
        map.put("city", object.optString("city")); // 所在城市。
        map.put("vip", object.optString("vip"));
        map.put("ret", object.optString("ret")); // 返回码
        map.put("level", object.optString("level"));
        map.put("province", object.optString("province")); // 省(直辖市)
        map.put("is_yellow_vip", object.optString("is_yellow_vip"));
        return map;
    }

    private void putOpenId(Map<String, String> map, JSONObject values) {
        if (map != null && values != null) {
            try {
                String openId = values.getString("openid");
                map.put("openid", openId);
                map.put("uid", openId);
            } catch (JSONException e) {
                e.printStackTrace();
                KLog.logThrowable("QQ登录", e);
            }
        }
    }


    /**
     * Other request codes are ignored; results reach the AuthCallback created by the latest
     * requestLogin.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == QQ_REQUEST_CODE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, authCallback);
        }
    }

}
