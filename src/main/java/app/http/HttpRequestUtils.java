/*
 * Builds the request metadata that the HTTP layer attaches to calls. getCommonHeaders gathers app
 * version, channel, device model and OS, device id, user and company ids and screen class into a
 * new map, and getCommonParams and getParamsWithTimestamp reuse that map as query parameters.
 * addHeaders adds session data on top of that map (a bearer token, HMAC-SHA1 signatures of the
 * URL, session id, network type and timestamp) and copies every entry onto an OkHttp
 * Request.Builder. appendCommonParams and mergeQueryParams fold such maps into a URL's query
 * string. The remaining helpers hash strings, read integer query values and flatten OkHttp
 * headers.
 */
package app.http;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.eltalix.college.user.Session;
import com.eltalix.connect.HmacSha1Utils;
import com.eltalix.connect.kotlinex.JwtUtils;
import com.eltalix.debug.klog.EltaLixLog;

import app.common.AppContextHolder;
import app.common.AppInfo;
import app.common.DeviceInfo2;
import app.common.NetworkUtils;
import app.account.UserInfo2;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtils {
    /**
     * Log tag passed to the error reporter when appendCommonParams fails.
     */
    static String TAG="HttpUtils";

    /**
     * Returns the uppercase hex MD5 digest of the string's bytes in the platform default charset,
     * always 32 characters long, or null if hashing throws; a null argument throws at getBytes,
     * and the catch turns that into null too.
     */
    public static String md5(String string) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] strTemp = string.getBytes();
            // 使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each digest byte becomes two characters, high nibble first; the 0xf mask after
                // the shift drops the sign extension of negative bytes, so byte 0xA3 gives "A3"
                // rather than an out-of-range index.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the common map plus "ts", the current epoch time in milliseconds; the emptiness
     * check always passes because String.valueOf of a long is never empty.
     */
    public static Map<String, String> getParamsWithTimestamp() {
        Map<String, String> params = getCommonParams();
        String ts = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(ts)) {
            params.put("ts", ts);
        }
        return params;
    }

    /**
     * Yields values like "android_13", taken from the OS release string.
     */
    public static String getClientOs() {
        return "android_" + Build.VERSION.RELEASE;
    }

    /**
     * Removes every space from Build.MODEL, so "Pixel 7" becomes "Pixel7"; trim only strips other
     * whitespace such as tabs, and an empty result becomes the literal "null", so clientType
     * always has a model part.
     */
    public static String getDeviceModel() {
        String phoneModel = Build.MODEL.replace(" ", "");
        if (!TextUtils.isEmpty(phoneModel)) {
            phoneModel = phoneModel.trim();
        }
        if (TextUtils.isEmpty(phoneModel)) {
            phoneModel = "null";
        }
        return phoneModel;
    }

    /**
     * Keeps only the size bits of the app context's screenLayout so that other flags (long, layout
     * direction) cannot affect the test; LARGE and XLARGE give "pad", while small, normal or
     * undefined give "phone".
     */
    private static String getDeviceType() {
        int screenLayout = AppContextHolder.getInstance().getContext().getResources().getConfiguration().screenLayout;
        screenLayout = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "pad";
        } else {
            return "phone";
        }
    }

    /**
     * Appends each non-empty map value unless UriUtils2.getQueryParam already finds a non-empty
     * value for that name in the URL, so existing URL values win: "a?user_id=5" with user_id=7
     * stays user_id=5. An empty or null URL, or a null map, comes back unchanged.
     */
    public static String appendCommonParams(String url, Map<String, String> params) {
        try {
            if (!TextUtils.isEmpty(url) && params != null) {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();
                Set<Map.Entry<String, String>> entries = params.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String queryName = entry.getKey();
                    String queryValue = UriUtils2.getQueryParam(uri, queryName);
                    if (TextUtils.isEmpty(queryValue)) {
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            builder.appendQueryParameter(queryName, entry.getValue());
                        }
                    }
                }
                url = builder.toString();
            }
        } catch (Exception e) {
            String message="";
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                message+=entry.getKey()+"="+entry.getValue();

            }
            EltaLixLog.reportThrowableWithMessage(TAG,"链接添加公参错误",message,e);
            e.printStackTrace();
        }

        return url;
    }

    /**
     * When a header name repeats, each later value overwrites the earlier one, so only the last
     * value for that name is kept.
     */
    public static Map<String, String> headersToMap(Headers headers) {
        Map<String, String> headersMap = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            headersMap.put(headers.name(i), headers.value(i));
        }
        return headersMap;
    }

    /**
     * Copies every URL query name that params lacks into params, which changes the caller's map.
     * It then clears the query and appends all entries in the map's iteration order. Values in
     * params win: "x?a=1&b=2" with {a=9} yields a=9 and b=2.
     */
    public static String mergeQueryParams(String url, Map<String, String> params) {
        if (!TextUtils.isEmpty(url) && params != null) {
            Uri uri = Uri.parse(url);
            Set<String> queryNameList = uri.getQueryParameterNames();
            if (queryNameList != null && queryNameList.size() > 0) {
                for (String queryName : queryNameList) {
                    if (!params.containsKey(queryName)) {
                        params.put(queryName, UriUtils2.getQueryParam(uri, queryName));
                    }
                }
            }
            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        return url;
    }

    /**
     * Returns 0 when uri or key is null or empty, when the value is absent or empty, or when
     * parsing fails, so "12a" gives 0.
     */
    public static int getIntQueryParam(Uri uri, String key) {
        if(null==uri||null==key||0==key.length()){
            return  0;
        }
        try {
            String paramStr =UriUtils2.getQueryParam(uri,key);
            int paramInt=0;
            if(null!=paramStr&&paramStr.length()>0){
                 paramInt=Integer.parseInt(paramStr);
            }
            return paramInt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Without a logged-in session only the common headers plus net and Ts are added; with a
     * session, the auth headers are added as well.
     */
    public static void addHeaders(Request.Builder builder,Context context,String url,String auth,int isJsonType) {
        String netType = NetworkUtils.getNetworkTypeName();
        // One ts value feeds both the signed URL suffix and the Ts header, so the two always
        // match.
        String ts = String.valueOf(System.currentTimeMillis());
        String sid = null;
        String sign = null;
        Map<String, String> paras = getCommonHeaders();

        UserInfo2 login=HttpRestManager.getInstance().getListener();
        Session session=login!=null?login.getSession():null;
        if(null!=session){
            sid=session.getSid();
            // Only the local copy of url that gets signed changes here; the suffix always begins
            // with "&", and the request URL on the builder is not touched.
            if(isJsonType==1){
               //签名前在链接后追加时间戳
               url=url+"&ts="+ts;
            }
            // The Signv2 key is the "t" claim of the decoded access-token payload. A null payload,
            // a missing "t" (the JSONException is swallowed) or an empty "t" leaves sign null, so
            // no Signv2 header is sent.
            JSONObject jsonObject=JwtUtils.decodePayload(session.getAccessToken());
            if(null!=jsonObject){
                try {
                    String secret=jsonObject.getString("t");
                    if(!TextUtils.isEmpty(secret)){
                          sign=HmacSha1Utils.hmacSha1(url,secret);
                    }
                } catch (JSONException e) {

                }
            }

            /**
             * Bearer JWT 认证形式  在Authorization中设置“Bearer JWT”形式认证
             * */
            paras.put("Authorization","Bearer "+login.getSession().getAccessToken());

            // Sign is an HMAC-SHA1 of the same url, including the ts suffix when one was added,
            // keyed by the session token.
            if(!TextUtils.isEmpty(session.getToken())){
                //兼容旧的鉴权形式
                paras.put("Sign", HmacSha1Utils.hmacSha1(url,session.getToken()));
            }
        }

        if (!TextUtils.isEmpty(sid)) {
            paras.put("Sid", sid.trim());
        }
        if (!TextUtils.isEmpty(sign)) {
            paras.put("Signv2", sign.trim());
        }
        if (!TextUtils.isEmpty(netType)) {
            paras.put("net", netType);
        }
        if (!TextUtils.isEmpty(ts)) {
            paras.put("Ts", ts);
        }

        // addHeader appends rather than replaces, so any name already on the builder gets a second
        // value.
        for (Map.Entry<String, String> entry : paras.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

    }

    /**
     * Query parameters are exactly the common header set, built fresh on each call.
     */
    public static Map<String, String> getCommonParams() {
        return getCommonHeaders();
    }

    /**
     * Holds at most two entries: user_id, when a user with a non-empty id is present, and the
     * trimmed versionName.
     */
    public static Map<String, String> getUserInfoParams() {
        Map<String, String> params=new HashMap<>();
        UserInfo2 login = HttpRestManager.getInstance().getListener();
        if (login != null) {
            String userId = login.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                params.put("user_id", userId.trim());
            }
        }


        String versionName = AppInfo.getVersionName(AppContextHolder.getInstance().getContext());
        if(!TextUtils.isEmpty(versionName)){
            params.put("versionName",versionName.trim());
        }

        return params;
    }

    /**
     * Returns a new map on each call, so callers may change it. Entries whose source is empty are
     * left out, except client_type, which is always "android", and clientType, which is never
     * empty.
     */
    public static Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        String versionName = AppInfo.getVersionName(AppContextHolder.getInstance().getContext());
        if (!TextUtils.isEmpty(versionName)) {
            headers.put("versionName", versionName.trim());
        }
        String channel = AppInfo.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            headers.put("appChannel", channel.trim());
        }
        // The empty-string concatenation has no effect; the result looks like "Pixel7_android_13".
        String clientType = getDeviceModel() + "" + "_" + getClientOs();
        if (!TextUtils.isEmpty(clientType)) {
            headers.put("clientType", clientType);
        }
        String imei = DeviceInfo2.getDeviceId2();
        if (!TextUtils.isEmpty(imei)) {
            headers.put("imei", imei.trim());
        }
        UserInfo2 login = HttpRestManager.getInstance().getListener();
        if (login != null) {
            String userId = login.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                headers.put("user_id", userId.trim());

                String key = "COMPANY_ID_KEY_PREFIX" + userId.trim();
                // Reads the company id from private preferences under "COMPANY_ID_KEY_PREFIX" plus
                // the trimmed user id, defaulting to 0, so a user with no stored id sends
                // company_id "0".
                int companyId = AppContextHolder.getInstance().getContext().getSharedPreferences("yanxishe", Context.MODE_PRIVATE).getInt(key, 0);

                headers.put("company_id", String.valueOf(companyId));
            }
        }
        String deviceType = getDeviceType();
        if (!TextUtils.isEmpty(deviceType)) {
            headers.put("device_type", deviceType.trim());
        }
        headers.put("client_type", "android");
        return headers;
    }


}
