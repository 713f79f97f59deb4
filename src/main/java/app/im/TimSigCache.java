/*
 * Caches messaging user signatures in a map keyed by identifier. fetchSig answers from the map
 * unless a refresh is requested or the entry is missing or empty; otherwise it asks the server
 * through LiveApi, and SigFetchCallback stores a non-empty result under the requested identifier
 * before reporting it. The Boolean passed to onSuccess tells the caller where the value came from:
 * TRUE for the cache, FALSE for a fresh server fetch.
 */
package app.im;

import android.text.TextUtils;

import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.Config;
import com.eltalix.yanxishe.modules.tencent.api.TIMSig;

import api.live.LiveApi;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import app.callback.HttpCallback2;

import java.util.HashMap;
import java.util.Map;

/**
 * 从服务端获取sig并进行缓存
 */
public class TimSigCache {
    private Map<String, String> cache = new HashMap<>();

    public static int getAppId() {
        // 开发环境与正式环境使用同一个 SDK AppID
        boolean isDevEnv = Config.IS_DEV_ENV;
        return 0; // SDK AppID placeholder
    }

    /**
     * Empties the map, so the next fetchSig for any identifier goes to the server.
     */
    public void clearCache(){
        cache.clear();
    }

    public void fetchSig(String identifier, boolean refresh, final ImManager.ImCallbackWrapper imCallback) {
        // Example: with the cache holding "abc" for "u1", fetchSig("u1", false, cb) returns "abc"
        // from memory, while fetchSig("u1", true, cb) or a call for "u2" sends a request.
        if (refresh || !cache.containsKey(identifier) || TextUtils.isEmpty(cache.get(identifier))) {
            // The request itself takes no identifier; the callback carries it so the returned sig
            // is cached under the key that was asked for.
            HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(LiveApi.class).getImUserSig(), new SigFetchCallback(identifier,imCallback));
        }else {
            if (imCallback != null) {
                imCallback.onSuccess(Boolean.TRUE,cache.get(identifier));
            }
        }
    }


    private class SigFetchCallback implements HttpCallback2<TIMSig> {
        ImManager.ImCallback imCallback;
        String userName;
        public SigFetchCallback(String userName,ImManager.ImCallback imCallback) {
            this.imCallback = imCallback;
            this.userName = userName;
        }

        @Override
        public void onSuccess(int code, TIMSig data) {
            String sig = data.getSig();
            // An empty sig is not cached, so the next fetchSig tries the server again; the caller
            // gets a fixed error code instead.
            if (!TextUtils.isEmpty(sig)) {
                cache.put(userName,sig);
                if (imCallback != null) {
                    imCallback.onSuccess(Boolean.FALSE,sig);
                }
            }else {
                if (imCallback != null) {
                    imCallback.onError(-666, "server error and server donot knwonw that");
                }
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            // API errors pass through their own code and message; any other failure reports the
            // callback's code with a generic network message.
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                if (imCallback != null) {
                    imCallback.onError(apiException.getErrorCode(), apiException.getMessage());
                }
            }else {
                if (imCallback != null) {
                    imCallback.onError(code, "net error");
                }
            }
        }
    }
}
