/*
 * Builds the app's common request parameters and applies them to OkHttp requests and to URLs.
 * buildCommonParams gathers the version name, channel, device model and OS, IMEI, the signed-in
 * user's id and company id, and the screen class into a fresh map on every call. Most helpers here
 * return, merge or append that map. addHeaders sends the map as headers together with a timestamp.
 * When the user has a session, it also sends the session id, the authorization token and a
 * signature over the request string computed with the session token. The URL helpers add or
 * replace query parameters through Android's Uri builder.
 */
package com.eltalix.connect;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.SysInfo;
import com.eltalix.astonmartin.VersionUtils;
import com.eltalix.college.user.IUser;
import com.eltalix.college.user.Session;
import com.eltalix.debug.klog.KLog;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okio.Buffer;

public class HttpUtils {
    static String logTag = "HttpUtils";

    public static String md5(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset; a null string throws inside the try and
            // so yields null after the stack trace is printed.
            byte[] bytes = string.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            // get md5 bytes
            byte[] md5Bytes = messageDigest.digest();
            // create hex string
            char[] str = new char[md5Bytes.length * 2];
            int k = 0;
            for (byte byte0 : md5Bytes) {
                // The byte is sign-extended to int before the shift, so & 0xf keeps only the high
                // nibble: byte 0xAB (-85) becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, masked to
                // 0xA, giving 'A', and the next line gives 'B'.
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
     * add params header.
     *
     * @param builder Request Builder
     */
    public static void addHeaders(Request.Builder builder, Context context, String pathUrl,
                                  String postBody, int method) {
        String net = NetUtils.getNetworkTypeName();
        // One timestamp serves both the Ts header and, for method 1, the signed string, so both
        // carry the same value.
        String ts = String.valueOf(System.currentTimeMillis());
        // Every common parameter also becomes a header.
        Map<String, String> map = buildCommonParams();
        IUser user = HttpRestManager.getInstance().getUser();
        String sid = null;
        String sign = null;
        // Signing needs a session: without a user or session, Sid, Authorization and Sign are left
        // out and only the common parameters, net and Ts are sent.
        if (user != null && user.getSession() != null) {
            Session session = user.getSession();
            sid = session.getSid();
            String token = session.getToken();
            String sourceString = pathUrl;
            // For method 1 the timestamp is appended to the signed string, e.g. pathUrl a=1 with
            // ts 1700 gives a=1&ts=1700; any other method signs pathUrl alone.
            if (method == 1) {
                sourceString += "&ts=" + ts;
            }
            // The string is signed by HmacSha1Utils.hmacSha1 together with the session token.
            sign = HmacSha1Utils.hmacSha1(sourceString, token);
        }
        if (!TextUtils.isEmpty(sid)) {
            map.put("Sid", sid.trim());
        }
        if (user != null && user.getSession() != null
                && !TextUtils.isEmpty(user.getSession().getAuthorizationToken())) {
            map.put("Authorization", user.getSession().getAuthorizationToken());
        }
        if (!TextUtils.isEmpty(sign)) {
            map.put("Sign", sign.trim());
        }
        if (!TextUtils.isEmpty(net)) {
            map.put("net", net);
        }

        // ts is never empty, so Ts is always sent.
        if (!TextUtils.isEmpty(ts)) {
            map.put("Ts", ts);
        }
        // addHeader appends rather than replaces, so a same-named header already on the builder
        // stays alongside; HashMap iteration leaves the header order unspecified.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

    }

    public static String appendCommonParams(String pathUrl, Map<String, String> commonParams) {
        try {
            // An empty URL or a null map returns pathUrl unchanged.
            if (!TextUtils.isEmpty(pathUrl) && commonParams != null) {
                Uri.Builder builder = Uri.parse(pathUrl).buildUpon();
                // The parsed original is read for existing keys while the builder collects
                // additions, so a key the URL already carries with a non-empty value keeps it:
                // a?x=1 with {x:2, y:3} gives a?x=1&y=3. Entries with empty values are never
                // appended.
                Uri uri = Uri.parse(pathUrl);
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    if (TextUtils.isEmpty(ExceptionCatch.getQueryParameterSafe(uri, entry.getKey())) && !TextUtils.isEmpty(entry.getValue())) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                pathUrl = builder.toString();
            }
        } catch (Exception e) {
            // 添加日志
            String m = "";
            // Exceptions arise only inside the non-null branch, so commonParams is non-null here;
            // pairs are joined with no separator for the log, and pathUrl is returned as it was,
            // since it is reassigned only after the builder succeeds.
            for (Map.Entry<String, String> entry : commonParams.entrySet()){
                m += entry.getKey() + "=" + entry.getValue();
            }
            KLog.errorWithExtra(logTag, "链接添加公参错误", m, e);
            e.printStackTrace();
        }
        return pathUrl;
    }

    public static Map<String, String> headersToMap(Headers headers) {
        Map<String, String> map = new HashMap<>();

        // With repeated header names the later value replaces the earlier, so the map holds one
        // value per name.
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }

        return map;
    }

    public static String getOsVersion() {
        // Forms the second half of clientType: android_ followed by the release string.
        return "android_" + android.os.Build.VERSION.RELEASE;

    }

    /**
     * 外部调用返回当前App的公共参数
     * getParamsWithTimestamp方法在此基础上多加入时间戳
     */
    public static Map<String, String> getCommonParams() {
        return buildCommonParams();
    }

    private static String getDeviceType() {
        Configuration configuration = ApplicationContextHolder.getInstance().getApplication().getResources().getConfiguration();
        // Masks the size bits of screenLayout; large and extra-large count as pad, while small,
        // normal and undefined count as phone.
        int screenLayoutCode = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        if (screenLayoutCode >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "pad";
        } else {
            return "phone";
        }
    }

    /**
     * 外部调用，user_id和versionName
     */
    public static Map<String, String> getUserParams() {
        // Only user_id (when a user is set) and versionName, a subset of buildCommonParams.
        Map<String, String> params = new HashMap<>();
        IUser user = HttpRestManager.getInstance().getUser();
        if (user != null) {
            String user_id = user.getUserId();
            if (!TextUtils.isEmpty(user_id)) {
                params.put("user_id", user_id.trim());
            }
        }
        String versionName = VersionUtils.getVersionName(ApplicationContextHolder.getInstance().getApplication());
        if (!TextUtils.isEmpty(versionName)) {
            params.put("versionName", versionName.trim());
        }
        return params;
    }

    public static int getIntQueryParam(Uri uri, String key) {
        // Returns 0 for null input, an empty key, a missing or empty value and, through the catch,
        // a value Integer.parseInt rejects such as 12x; a stored 0 cannot be told apart from
        // these.
        if (uri == null || key == null || key.length() == 0) {
            return 0;
        }
        try {
            String str = ExceptionCatch.getQueryParameterSafe(uri, key);
            return str != null && str.length() != 0 ? Integer.parseInt(str) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Map<String, String> buildCommonParams() {
        // A new map is built on every call, so callers may change the result freely; only
        // non-empty values are put, apart from company_id and client_type.
        Map<String, String> params = new HashMap<>();
        String versionName = VersionUtils.getVersionName(ApplicationContextHolder.getInstance().getApplication());
        if (!TextUtils.isEmpty(versionName)) {
            params.put("versionName", versionName.trim());
        }
        String channel = VersionUtils.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.put("appChannel", channel.trim());
        }

        // clientType joins model and OS, e.g. model ABC1 gives ABC1_android_ plus the release; it
        // always holds an underscore, so its emptiness check always passes.
        String client_type = getDeviceModel() + "_" + getOsVersion();
        if (!TextUtils.isEmpty(client_type)) {
            params.put("clientType", client_type);
        }
        String imei = SysInfo.getImei();
        if (!TextUtils.isEmpty(imei)) {
            params.put("imei", imei.trim());
        }
        IUser user = HttpRestManager.getInstance().getUser();
        if (user != null) {
            String user_id = user.getUserId();
            if (!TextUtils.isEmpty(user_id)) {
                params.put("user_id", user_id.trim());
                // company_id is read from the app's private SharedPreferences under
                // COMPANY_ID_KEY_PREFIX plus the trimmed user id, is 0 when nothing was stored,
                // and is sent only together with a user_id.
                params.put("company_id", String.valueOf(ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE).getInt("COMPANY_ID_KEY_PREFIX" + user_id.trim(), 0)));
            }
        }
        String deviceType = getDeviceType();
        if (!TextUtils.isEmpty(deviceType)) {
            params.put("device_type", deviceType.trim());
        }
        // client_type is fixed and is a separate key from clientType above.
        params.put("client_type", "android");
        return params;
    }

    /**
     * 获取当前手机机型
     */
    public static String getDeviceModel() {
        String model = android.os.Build.MODEL;
        // Spaces are removed, e.g. a model ABC 12 becomes ABC12; an empty model becomes the text
        // null.
        model = model.replace(" ", "");
        if (!TextUtils.isEmpty(model)) {
            model = model.trim();
        }
        if (TextUtils.isEmpty(model)) {
            model = "null";
        }
        return model;
    }

    public static Map<String, String> getParamsWithTimestamp() {
        Map<String, String> params = getCommonParams();
        // Lowercase ts here, unlike the Ts header of addHeaders.
        String ts = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(ts)) {
            params.put("ts", ts);
        }
        return params;
    }

    public static String replaceQueryParams(String pathUrl, Map<String, String> queryParams) {
        // The caller's map is changed: query keys of the URL that it lacks are copied into it, so
        // its own values win; then the query is cleared and rebuilt from the map. u?a=1&b=2 with
        // {b:9} gives a query of a=1 and b=9, in the map's iteration order.
        if (!TextUtils.isEmpty(pathUrl) && queryParams != null) {
            Uri uri = Uri.parse(pathUrl);
            Set<String> pathNames = uri.getQueryParameterNames();
            if (pathNames != null && pathNames.size() > 0) {
                for (String pathkey : pathNames) {
                    if (!queryParams.containsKey(pathkey)) {
                        queryParams.put(pathkey, ExceptionCatch.getQueryParameterSafe(uri, pathkey));
                    }
                }
            }
            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.toString();
        }
        return pathUrl;
    }

    /**
     * The query of a GET of the older request layer (http.RequestFactory, action/get): the common
     * parameters, to which the caller adds its own keys.
     */
    public static Map<String, String> addToGet() {
        // A new map per call, so the caller's additions do not reach other requests.
        return buildCommonParams();
    }

    /**
     * Puts the common parameters into params (a key already there is replaced).
     */
    public static void addToMap(Map<String, String> params, Context context) {
        // Common values overwrite keys of the same name already in params.
        params.putAll(buildCommonParams());
    }

    /**
     * The headers of addHeaders for a request of the older layer (http.RequestManager), whose
     * builder already holds the URL and body: a GET is signed with its query as in
     * old.RequestManager, a POST with its body as in HttpRestManager.
     */
    public static void addHeaderToRequest(Request.Builder builder, Context context) {
        // build() needs the URL already set; the Request is built only to read URL and body, and
        // the headers go onto the builder afterwards, so the caller must build again to send them.
        Request request = builder.build();
        HttpUrl url = request.url();
        // A request without a query signs the empty string.
        String signed = url.encodedQuery() == null ? "" : url.encodedQuery();
        int method = 1;
        // A body makes the method 2 and replaces the query with the body text as the signed
        // string; if the body cannot be read, the query stays the signed string.
        if (request.body() != null) {
            method = 2;
            try {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                signed = buffer.readUtf8();
            } catch (IOException e) {
                KLog.error(logTag, "request body not readable for the sign", e);
            }
        }
        // signed goes in the parameter that addHeaders signs; with method 1 the timestamp is
        // appended, e.g. a GET with query a=1 signs a=1&ts=<ts>.
        addHeaders(builder, context, signed, url.encodedPath(), method);
    }

    public static Map<String, String> decodeHeader(Headers headers) {
        // Same one-value-per-name rule as headersToMap.
        return headersToMap(headers);
    }

    /** {@link #md5} under the older callers' name. */
    public static String MD5(String string) {
        return md5(string);
    }

    /**
     * The common parameters of a post of the older request layer (http.RequestManager). The post
     * beans of this version (template.BasePostEntity, base.BasePost and the others) hold no common
     * fields: RequestManager sends the common parameters of every post as headers
     * (addHeaderToRequest), so nothing is added to the bean; the caller fills its own fields.
     */
    public static void addToPost(Object post, Context context) {
    }

    /** {@link #addToPost} under the name of the older class screens. */
    public static void addToEntity(Object entity, Context context) {
        // Does nothing, as addToPost has an empty body.
        addToPost(entity, context);
    }

    /**
     * The common parameters as the query a web page's URL gets: start (the caller's separator,
     * "?" or "&", or "" to append as is) followed by key=value pairs joined with "&", encoded.
     */
    public static String buildWebViewBaseUrl(String start, Context context) {
        // start is copied first, e.g. ? with two parameters gives ?k1=v1&k2=v2; keys and values
        // are percent-encoded by Uri.encode, and pair order follows the HashMap.
        StringBuilder builder = new StringBuilder(start);
        boolean first = true;
        for (Map.Entry<String, String> entry : buildCommonParams().entrySet()) {
            if (!first) {
                builder.append('&');
            }
            builder.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            first = false;
        }
        return builder.toString();
    }

    /** The device model, as the clientType parameter begins. */
    public static String getPhoneType() {
        return getDeviceModel();
    }

    /** The OS version, as the clientType parameter ends. */
    public static String getAndroidSDKVersion() {
        return getOsVersion();
    }

    public static String getImei(Context context) {
        return SysInfo.getImei();
    }

    /** {@link #appendCommonParams} under the names of the web screens. */
    public static String addUrlParam(String url, Map<String, String> params) {
        return appendCommonParams(url, params);
    }

    public static String appendParams(String url, Map<String, String> params) {
        // Same rule as appendCommonParams: keys the URL already carries keep their values.
        return appendCommonParams(url, params);
    }
}
