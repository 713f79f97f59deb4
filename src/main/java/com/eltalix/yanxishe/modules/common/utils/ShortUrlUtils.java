/*
 * Sends a long URL to a backend shortening API and reports the result to a caller's listener.
 * shortUrl wraps the URL in a ShortPost and passes it to HttpRxCom.doApi, together with a
 * lifecycle-bound ShortUrlCallBack and the caller's action id. The callback then maps the response
 * to onShortUrlSuccess or onShortUrlFail, carrying that id.
 */
package com.eltalix.yanxishe.modules.common.utils;

import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.common.api.CommonApi;
import com.eltalix.yanxishe.modules.common.entity.ShortPost;
import com.eltalix.yanxishe.modules.common.entity.ShortUrlResult;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;

/**
 * 长链变成短链工具类
 */

public class ShortUrlUtils {
    /**
     * 将长链接转换成短链接
     *
     * @param longUrl   长链
     * @param activity  使用activity处理周期相关
     * @param actionId  用于获取的数据的回传识别
     * @param listener  回调
     */
    public static void shortUrl(String longUrl, FragmentActivity activity, int actionId, ShortUrlResultListener listener) {
        // A null or empty URL sends nothing and never calls the listener.
        if (!TextUtils.isEmpty(longUrl)) {
            KLog.i("longUrl-->" + longUrl);
            CommonApi commonApi = HttpRestManager.getInstance().create(CommonApi.class);
            ShortPost shortPost = new ShortPost();
            shortPost.setLong_url(longUrl);
            // actionId comes back as requestCode in both listener methods, so one listener can
            // tell several requests apart.
            HttpRxCom.doApi(commonApi.getShortUrl(shortPost), new ShortUrlCallBack(listener).bindLifeCycle(activity), actionId);
        }
    }

    public interface ShortUrlResultListener {
        void onShortUrlSuccess(int requestCode, String shortUrl);
        void onShortUrlFail(int requestCode);
    }

    static class ShortUrlCallBack extends CallBackBinder<ShortUrlResult> {
        private WeakReference<ShortUrlResultListener> mShortUrlResultListenerWeakReference;

        public ShortUrlCallBack(ShortUrlResultListener shortUrlResultListener) {
            // The listener is held only weakly, so the caller must keep its own reference; with a
            // null or already-collected listener, results are dropped silently.
            if(shortUrlResultListener != null) {
                mShortUrlResultListenerWeakReference = new WeakReference<ShortUrlResultListener>(shortUrlResultListener);
            }
        }

        public ShortUrlResultListener getShortUrlResultListener() {
            return mShortUrlResultListenerWeakReference == null ? null : mShortUrlResultListenerWeakReference.get();
        }

        @Override
        public void onSuccess(int requestCode, ShortUrlResult data) {
            // A null body counts as failure; any non-null body counts as success, even when its
            // short_url is empty or null.
            if(data != null) {
                if(getShortUrlResultListener() != null) {
                    getShortUrlResultListener().onShortUrlSuccess(requestCode, data.getShort_url());
                }
            }else {
                if(getShortUrlResultListener() != null) {
                    getShortUrlResultListener().onShortUrlFail(requestCode);
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable e) {
            // Errors reported by the request become onShortUrlFail with the same requestCode.
            if(getShortUrlResultListener() != null) {
                getShortUrlResultListener().onShortUrlFail(requestCode);
            }
        }
    }
}
