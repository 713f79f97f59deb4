/*
 * Provides the IM SDK app id and fetches IM user signatures, keeping each successful signature in
 * an in-memory map keyed by user id. requestUserSig answers from that map unless force is set or
 * the entry is empty. Otherwise it starts a network request whose SigCallback fills the map before
 * reporting back.
 */
package com.eltalix.yanxishe.modules.tencent;

import android.text.TextUtils;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.debug.Config;
import com.eltalix.yanxishe.messagelib.IMessageApiService;
import com.eltalix.yanxishe.modules.tencent.api.TIMSig;

import java.util.HashMap;
import java.util.Map;

public class IMConfigGetter {


    public static int getSdkAppId() {
        if (Config.IS_DEV_ENV) {
            return 1400118932;
        } else {
            return 1400118932;
        }
    }

    /**
     * Shared by requestUserSig and SigCallback, and it holds only non-empty signatures.
     * clearSigCache empties it, so the next request for any user goes to the network.
     */
    private Map<String, String> sigCache = new HashMap<>();

    public void clearSigCache() {
        sigCache.clear();
    }

    public void requestUserSig(String userId,
                               boolean force,
                               IMAccountManager.CallBackWrapper callBackWrapper) {
        if (!force
                && sigCache.containsKey(userId)
                && !TextUtils.isEmpty(sigCache.get(userId))) {
            // A cache hit calls back synchronously with true as the first argument, while a
            // network result passes false.
            if (callBackWrapper != null) {
                callBackWrapper.onSuccess(true, sigCache.get(userId));
            }
        } else {
            // The request carries no user id; userId only names the cache entry that the result is
            // stored under.
            HttpRxCom.subscribeWithCallback(HttpRestManager.getInstance().createService(IMessageApiService.class).getImUserSig(),
                    new SigCallback(userId, callBackWrapper));
        }
    }

    private class SigCallback implements IHttpCallBack<TIMSig> {

        IMAccountManager.Callback callback;

        String userId;

        public SigCallback(String userId, IMAccountManager.Callback callback1) {
            this.callback = callback1;
            this.userId = userId;
        }

        @Override
        public void onSuccess(int code, TIMSig timSig) {
            String userSig = timSig.getSig();
            if (!TextUtils.isEmpty(userSig)) {
                sigCache.put(userId, userSig);
                if (callback != null) {
                    callback.onSuccess(false, userSig);
                }
            } else {
                // An empty signature is not cached and is reported with error code -666.
                if (callback != null) {
                    callback.onError(-666, "server error and server donot knwonw that");
                }
            }
        }

        @Override
        public void onFail(int code, Throwable t) {
            // An ApiException supplies the server's own code and message. Any other throwable
            // reports the callback's code with a generic message.
            if (t instanceof ApiException) {
                ApiException apiException = (ApiException) t;
                if (callback != null) {
                    callback.onError(apiException.getErrorCode(), apiException.getMessage());
                }
            } else {
                if (callback != null) {
                    callback.onError(code, "net error");
                }
            }
        }
    }
}
