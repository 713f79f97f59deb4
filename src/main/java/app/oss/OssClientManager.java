/*
 * Builds and hands out one lazily created OSS client, and keeps the server's OSS config as JSON in
 * preferences under the key "OSSClientManager". getClient creates the client at once from the
 * cached config. Without a cached config it reuses an existing client or calls requestConfig,
 * which fetches the config, caches it, creates the client and then calls back. The bucket,
 * endpoint, folder and URL getters read and parse the cached config again on every call, and
 * return empty strings when none is stored. FederationTokenProvider writes into the same cache
 * whenever it fetches a token.
 */
package app.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.fileupload.alioss.entity.OSSConfigData;

import app.callback.HttpCallback2;
import app.common.AppContextHolder;
import app.common.GsonHolder;
import app.common.PreferenceUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

public class OssClientManager {
    private static OssClientManager instance;
    /**
     * Null until createClient runs. getClient creates it only when it is null, while a successful
     * requestConfig replaces it with a new client.
     */
    private OSS ossClient = null;

    private OssClientManager() {
    }

    public static OssClientManager getInstance() {
        if (instance == null) {
            instance = new OssClientManager();
        }
        return instance;
    }

    private void createClient(OSSConfigData ossConfigData) {
        // The credential URL is fixed here and is not taken from the config. The SDK calls the
        // provider whenever it needs fresh credentials.
        OSSFederationCredentialProvider credentialProvider =
                new FederationTokenProvider("https://api.sample-host.example/oss/get_sts_token");

        ClientConfiguration config = new ClientConfiguration();
        // Both timeouts are in milliseconds: 15 * 1000 = 15 seconds.
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);// socket超时15秒
        config.setMaxConcurrentRequest(5);// 最大并发请求数5个
        config.setMaxErrorRetry(2);// 失败后最大重试次数2次

        String endPoint = ossConfigData.getExternal_end_point();

        if (!TextUtils.isEmpty(endPoint) && !endPoint.startsWith("http")) {
            endPoint = "https://" + ossConfigData.getExternal_end_point();
        }
        ossClient = new OSSClient(AppContextHolder.getInstance().getContext(), endPoint, credentialProvider, config);
    }

    public static void requestConfig(final OssClientCallback callback) {
        HttpResultMerger.subscribeWithCallback(
                HttpRestManager.getInstance().createService(StsTokenApi.class).fetchOssConfig(),
                new HttpCallback2<OSSConfigData>() {

                    @Override
                    public void onFail(int requestId, Throwable t) {
                        // On failure the caller still gets a callback, carrying whatever client
                        // already exists, which may be null.
                        if (callback != null) {
                            callback.onClientReady(getInstance().ossClient);
                        }
                    }

                    @Override
                    public void onSuccess(int requestId, OSSConfigData returnData) {
                        // The config is cached even when callback is null, but a new client is
                        // built only when a callback was given.
                        cacheConfig(returnData);
                        if (callback != null) {
                            if (returnData.isOSSInitializeAvaliable()) {
                                getInstance().createClient(returnData);
                            }
                            callback.onClientReady(getInstance().ossClient);
                        }
                    }
                });
    }

    /**
     * Returns null when nothing is stored or when the stored JSON cannot be parsed.
     */
    private static OSSConfigData loadCachedConfig() {
        String ossConfigDataStr = PreferenceUtils.getStringFromContext("OSSClientManager",
                AppContextHolder.getInstance().getContext());
        OSSConfigData ossConfigData;
        try {
            ossConfigData = GsonHolder.getGson().fromJson(ossConfigDataStr, OSSConfigData.class);
        } catch (Exception e) {
            EltaLixLog.reportThrowableTagged("fileupload", "JSON转换失败正向", e);
            ossConfigData = null;
        }
        return ossConfigData;
    }

    public static void cacheConfig(OSSConfigData ossConfigData) {
        // A null or unusable config is never stored, so a valid config cached earlier stays in
        // place.
        if (ossConfigData == null || !ossConfigData.isOSSInitializeAvaliable()) {
            return;
        }

        String ossConfigDataStr;
        try {
            ossConfigDataStr = GsonHolder.getGson().toJson(ossConfigData);
        } catch (Exception e) {
            EltaLixLog.reportThrowableTagged("fileupload", "JSON转换失败反向", e);
            ossConfigDataStr = null;
        }

        // Only non-empty JSON is written, so a failed conversion keeps the existing entry instead
        // of overwriting it.
        if (!TextUtils.isEmpty(ossConfigDataStr)) {
            PreferenceUtils.putStringWithContext("OSSClientManager", ossConfigDataStr,
                    AppContextHolder.getInstance().getContext());
        }
    }

    public String buildObjectUrl(String object) {
        return "https://" + getBucketName() + "." + getEndPoint() + "/" + object;
    }

    public String getBucketName() {
        OSSConfigData ossConfigData = loadCachedConfig();
        return ossConfigData != null ? ossConfigData.getBucket_name() : "";
    }

    public String getEndPoint() {
        OSSConfigData ossConfigData = loadCachedConfig();
        return ossConfigData != null ? ossConfigData.getExternal_end_point() : "";
    }

    public String getPrefixFolder() {
        OSSConfigData ossConfigData = loadCachedConfig();
        return ossConfigData != null ? ossConfigData.getPrefix_folder() : "";
    }

    public String getHddrBucketName() {
        OSSConfigData ossConfigData = loadCachedConfig();
        return ossConfigData != null ? ossConfigData.getHddr_bucket_name() : "";
    }

    public void getClient(OssClientCallback callback) {
        // A cached config takes precedence: the client is built from it synchronously if needed.
        // Without one, an existing client is handed out; otherwise the config is fetched and the
        // callback runs later.
        OSSConfigData ossConfigData = loadCachedConfig();
        if (ossConfigData == null) {
            if (ossClient != null) {
                callback.onClientReady(ossClient);
            } else {
                requestConfig(callback);
            }
        } else {
            if (ossClient == null) {
                createClient(ossConfigData);
            }
            callback.onClientReady(ossClient);
        }
    }

}
