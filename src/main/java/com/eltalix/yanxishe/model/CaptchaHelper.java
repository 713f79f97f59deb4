/*
 * Shows a captcha dialog over a weakly held activity and, on success, hands the token and
 * authenticate values to an ICaptchaVerifyCallback. verify2 builds the dialog configuration and
 * starts verification. The nested CaptchaListener parses the success JSON into CaptchaData and
 * forwards its fields. Only success reaches the callback, while the error and SSL events show
 * toasts.
 */
package com.eltalix.yanxishe.model;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.GsonUtils;
import com.eltalix.yanxishe.modules.account2.entity.CaptchaData;
import com.welronia.captcha.QPCaptcha;
import com.welronia.captcha.QPCaptchaConfig;
import com.welronia.captcha.QPCaptchaListener;

import java.lang.ref.WeakReference;

/**
 * 验证码
 */

public class CaptchaHelper {

    /**
     * Held weakly so the helper does not keep a finished activity alive. verify2 checks it on
     * every call.
     */
    private WeakReference<Activity> activityRef;

    public CaptchaHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The dialog uses alpha 0.7 and a width of 80% of the screen width, so a 1080 px wide screen
     * gives 864 px. If the activity has been collected, only a toast is shown.
     */
    public void verify2(ICaptchaVerifyCallback callback) {
        if (activityRef != null && activityRef.get() != null) {
            QPCaptchaConfig config2 = new QPCaptchaConfig.Builder(activityRef.get()).setAlpha(0.7f)
                    .setWidth((int) (DisplayUtil.getInstance().getScreenWidth(activityRef.get()) * 0.8f))
                    .showLoadingView(true)
                    .setLang("zh-cn").setCallback(new CaptchaListener(callback)).build();
            QPCaptcha.getInstance().verify(config2);
        } else {
            ToastUtils.show("页面已销毁异常");
        }

    }

    /**
     * A static nested class, so it holds no reference to the enclosing helper.
     */
    private static class CaptchaListener implements QPCaptchaListener {

        private ICaptchaVerifyCallback callback;

        public CaptchaListener(ICaptchaVerifyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            // Parsing failures are caught and their stack traces printed. The callback runs only
            // when both it and the parsed data are non-null.
            try {
                CaptchaData data = GsonUtils.getInstance().fromJson(result, CaptchaData.class);
                if (callback != null && data != null) {
                    callback.onVerified(data.getToken(), data.getAuthenticate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String s) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(String msg) {
            ToastUtils.show("onError msg = " + msg);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            ToastUtils.show("onReceivedSslError");
        }

        @Override
        public void onLoaded() {

        }
    }

    /**
     * Receives the token and authenticate fields of the parsed CaptchaData.
     */
    public interface ICaptchaVerifyCallback {

        void onVerified(String token, String authenticate);

    }
}
