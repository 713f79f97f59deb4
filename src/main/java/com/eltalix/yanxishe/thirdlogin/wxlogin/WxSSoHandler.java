/*
 * Runs the WeChat login flow. bind sends a SendAuth request through the WeChat SDK, and the SDK's
 * answer arrives at onResp. On success, the returned code is traded for an access token and then
 * for the user profile over HTTPS inside a QueuedWork task. Results reach the listener kept by
 * SSoHandler through onComplete2, onFailure or onCancel2, tagged THIRD_LOGIN.WEIXIN, with 0 for
 * the authorization and token steps and 2 for the profile step. One shared instance holds the
 * IWXAPI, so init (run by getInstance) must come before bind, because sendAuthRequest uses wxApi.
 */
package com.eltalix.yanxishe.thirdlogin.wxlogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.thirdlogin.AuthListener;
import com.eltalix.yanxishe.thirdlogin.SSoHandler;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;
import com.eltalix.yanxishe.tools.QueuedWork;
import com.eltalix.yanxishe.wxapi.IWxHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WxSSoHandler extends SSoHandler implements IWxHandler {

    private String appId = "YOUR_WX_APP_ID";
    private String appSecret = "YOUR_WX_APP_SECRET";

    /**
     * Comma-separated scope list, sent as SendAuth.Req.scope.
     */
    private static String scopes = "snsapi_userinfo,snsapi_friend,snsapi_message";

    private IWXAPI wxApi;

    /**
     * Holder idiom: the instance is built when SingletonHolder is first touched, on the first
     * getInstance call, and JVM class initialization creates it only once.
     */
    private static class SingletonHolder {
        private static WxSSoHandler instance = new WxSSoHandler();
    }

    public static WxSSoHandler getInstance(Context context) {
        WxSSoHandler instance = SingletonHolder.instance;
        // init runs on every call, but it is given the application context, so no Activity is
        // handed to the shared instance.
        instance.init(context.getApplicationContext());
        return instance;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // Only the first init creates the IWXAPI and calls registerApp; later calls only pass the
        // context to super.init.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, false);
            wxApi.registerApp(appId);
        }
    }

    @Override
    public void setListener(AuthListener listener) {
        super.setListener(listener);
        // Right after the listener is stored, it receives onComplete2 with stage 1 and a null map.
        onComplete2(THIRD_LOGIN.WEIXIN, 1, null);
    }

    @Override
    public void bind(Activity activity, AuthListener listener) {
        super.bind(activity, listener);
        // Only the request is sent here; the outcome comes back later through onResp.
        sendAuthRequest();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type are ignored.
        if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){//授权回调
            handleAuthResp((SendAuth.Resp)baseResp);
        }
    }

    //发送授权请求.
    private void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scopes;
        // state is sent as the fixed text "none", and handleAuthResp does not check it when the
        // response returns.
        req.state = "none";
        wxApi.sendReq(req);
    }

    /**
     * 授权回调
     */
    private void handleAuthResp(final SendAuth.Resp resp) {

        // All three outcomes handled here report stage 0; only ERR_OK goes on to the token
        // request.
        switch(resp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                //授权成功，请求token
                requestAccessToken(resp.code);
                KLog.log("微信登录","授权成功");
                break;
            case BaseResp.ErrCode.ERR_BAN:
                //权限验证失败
                CharSequence customMsg = TextUtils.concat(
                        "weixin auth error (", String.valueOf(resp.errCode), "):", resp.errStr);
                onFailure(THIRD_LOGIN.WEIXIN, 0,
                        new Throwable("授权失败----权限验证失败，请检查你的签名以及该平台Appkey权限 " + customMsg));
                KLog.log("微信登录","授权失败----权限验证失败"+resp.errCode);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消授权
                onCancel2(THIRD_LOGIN.WEIXIN,0);
                KLog.log("微信登录","授权取消成功");
                break;
            default:
                //其他
                CharSequence errcode = TextUtils.concat(
                        "weixin auth error (", String.valueOf(resp.errCode), "):", resp.errStr);
                onFailure(THIRD_LOGIN.WEIXIN, 0,new Throwable("授权失败----"+errcode));
                KLog.log("微信登录","授权失败"+resp.errCode);
                break;
        }
    }

    /**
     * 通过code,异步去获取accessToken
     */
    private void requestAccessToken(final String code) {
        StringBuilder urlBuilder = new StringBuilder();
        // With an empty appSecret, no request is made and the listener receives no callback.
        if(!TextUtils.isEmpty(appSecret)) {
             urlBuilder.append("https://api.weixin.qq.com/sns/oauth2/access_token?")
                .append("appid=").append(appId)
                .append("&secret=").append(appSecret)
                .append("&code=").append(code)
                .append("&grant_type=authorization_code");
            // Both HTTP calls run one after the other inside this task, because fetchUserInfo is
            // called directly from it. The listener callbacks for these steps are therefore
            // invoked from inside the task.
            QueuedWork.execute(new Runnable() {
                @Override
                public void run() {
                    String res = WXAuthUtils.fetchUrlContent(urlBuilder.toString());
                    try {
                        // An empty or non-JSON reply gives an empty map. It passes the errcode
                        // check and is then rejected by fetchUserInfo's size check.
                        Map<String, String> accessTokenMap = parseJsonToMap(res);
                        if (accessTokenMap.get("errcode") != null) {
                            onFailure(THIRD_LOGIN.WEIXIN, 0,
                                    new Throwable("授权失败----:" + accessTokenMap.get("errmsg")));
                        } else {
                            fetchUserInfo(accessTokenMap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.error("微信登录", e.getMessage(), e);
                    }
                }
            });
        }
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo(Map<String, String> accessTokenMap) {
        // Example: fetchUrlContent returned "", so parseJsonToMap gave {}, and this branch reports
        // onFailure with the message "授权失败----:{}".
        if(accessTokenMap == null || accessTokenMap.size() == 0){
            onFailure(THIRD_LOGIN.WEIXIN, 0, new Throwable("授权失败----:" + accessTokenMap));
            return;
        }
        KLog.log("微信登录","获取用户信息");
        StringBuilder userInfoUrl = new StringBuilder();
        // openid and access_token come from the token reply. If either key is missing,
        // StringBuilder appends the text "null" into the URL.
        String openId = accessTokenMap.get("openid");
        userInfoUrl.append("https://api.weixin.qq.com/sns/userinfo?")
                .append("access_token=").append(accessTokenMap.get("access_token"))
                .append("&openid=").append(openId)
                .append("&lang=zh_CN");

        String res = WXAuthUtils.fetchUrlContent(userInfoUrl.toString());
        // An empty body, or one starting with "##", is treated as a failed fetch and is not
        // parsed.
        if(!TextUtils.isEmpty(res) && !res.startsWith("##")){
            // null means the body was not valid JSON, or it had errcode without errmsg. A map
            // containing errcode means the server returned an error object.
            Map<String, String> userInfoMap = parseUserInfo(res);
            if (userInfoMap == null) {
                onFailure(THIRD_LOGIN.WEIXIN, 2,
                        new Throwable("获取用户资料失败----:" + res));
                KLog.error("微信登录", "获取用户资料失败----:" + "数据为null", new Throwable("获取用户资料失败----:" + "数据为null"));
            } else if (userInfoMap.containsKey("errcode")) {
                onFailure(THIRD_LOGIN.WEIXIN, 2,
                        new Throwable("获取用户资料失败----:" + userInfoMap.get("errcode")));
                KLog.error("微信登录", "获取用户资料失败----:" + userInfoMap.get("errcode"), new Throwable("获取用户资料失败----:" + userInfoMap.get("errcode")));
            } else {
                // On success the listener gets the converted map (keys such as openid, name,
                // iconurl and uid) under stage 2.
                onComplete2(THIRD_LOGIN.WEIXIN, 2, userInfoMap);
                KLog.log("微信登录","获取用户资料成功----");
            }
        }else{
            onFailure(THIRD_LOGIN.WEIXIN, 2,
                    new Throwable("获取用户资料失败----:" + res));
            KLog.log("微信登录","获取用户资料失败----:"+res);
        }
    }

    private Map<String, String> parseUserInfo(String res) {
        // Empty input gives an immutable empty map. fetchUserInfo screens out empty bodies first,
        // so it only ever gets null or a filled map from here.
        if(TextUtils.isEmpty(res)){return Collections.emptyMap();}
        Map<String, String> userInfo = new HashMap<String, String>();
        try{
            JSONObject json = new JSONObject(res);
            if(json.has("errcode")){
                userInfo.put("errcode",json.getString("errcode"));
                userInfo.put("errmsg",json.getString("errmsg"));
            }else{
                // WeChat field names are mapped to this map's own keys. optString stores "" for an
                // absent field, so every key in this branch except privilege is present.
                userInfo.put("openid",json.optString("openid"));
                // nickname fills both screen_name and name; headimgurl and unionid likewise each
                // fill two keys below.
                userInfo.put("screen_name",json.optString("nickname"));
                userInfo.put("name",json.optString("nickname"));
                userInfo.put("language",json.optString("language"));
                userInfo.put("city",json.optString("city"));
                userInfo.put("province",json.optString("province"));
                userInfo.put("country",json.optString("country"));
                userInfo.put("profile_image_url",json.optString("headimgurl"));
                userInfo.put("iconurl",json.optString("headimgurl"));
                userInfo.put("unionid",json.optString("unionid"));
                userInfo.put("uid",json.optString("unionid"));
                // gender holds normalizeGender's result for the raw sex value.
                userInfo.put("gender", normalizeGender(json.optString("sex")));
                JSONArray arr = json.optJSONArray("privilege");
                // Example: privilege ["A","B"] is stored as "A,B". An absent or empty array leaves
                // out the privilege key.
                int len = arr == null ? 0 : arr.length();
                if (len > 0) {
                    String[] arrStr = new String[len];
                    for (int i = 0;i < len;i++) {
                        arrStr[i] = arr.get(i).toString();
                    }
                    userInfo.put("privilege", TextUtils.join(",", arrStr));
                }

            }
        }catch(JSONException e){
            e.printStackTrace();
            return null;
        }
        return userInfo;
    }

    /**
     * Flattens a JSON object's top-level fields into strings, so {"expires_in":7200} gives "7200"
     * under expires_in. A string that does not parse gives an empty map instead of an exception.
     */
    private static Map<String, String> parseJsonToMap(String jsonStr) {
        Map<String, String> res = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                res.put(key, "" + json.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

}
