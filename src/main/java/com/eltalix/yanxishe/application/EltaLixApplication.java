/*
 * Sets up the app process: attachBaseContext installs MultiDex, then onCreate builds one shared
 * callback, runs the InitManager setup steps in a fixed order and prepares the download database
 * access. That callback receives the Umeng push registration result and posts a PushToken to the
 * server through RequestFactory, passing itself as the request listener. The isRunning flag is
 * only read and written through its accessors.
 */
package com.eltalix.yanxishe.application;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.database.VideoDownloadService;
import com.eltalix.yanxishe.entity.post.PushToken;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.SimpleRequestListener;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.litepal.LitePalApplication;

public class EltaLixApplication extends LitePalApplication {

    /**
     * Starts false and changes only through setRunning.
     */
    private boolean isRunning = false;
    private InitManager mInitManager;
    private CallBackListener mListener;

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be created before initValues, because pushUmengDeviceToken receives this listener.
        mListener = new CallBackListener();
        initValues();
        initService();
    }

    private void initService() {
        VideoDownloadService.initDao(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in the secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    private void initValues() {
        mInitManager = InitManager.getInstance();
        mInitManager.initBugly();
        mInitManager.initRongCloud();
        mInitManager.initUmeng();
        mInitManager.initUmengSocialSdk();
        mInitManager.initMW();
        mInitManager.pushUmengDeviceToken(PushAgent.getInstance(this), mListener);
        mInitManager.initDir();
    }

    /**
     * One instance serves as both the Umeng registration callback and the listener for the token
     * upload request.
     */
    private class CallBackListener extends SimpleRequestListener implements IUmengRegisterCallback {

        @Override
        public void onSuccess(String deviceToken) {
            // When a token is already saved, that saved value is uploaded and the token passed in
            // here is neither stored nor sent.
            if (!TextUtils.isEmpty(EltaLixSP.getInstance().getDeviceToken(EltaLixApplication.this))) {
                PushToken mPushToken = new PushToken();
                // Common request fields are added before the push id and user id are set on the
                // token.
                HttpUtils.addToPost(mPushToken,EltaLixApplication.this);
                mPushToken.setUmeng_pushid(EltaLixSP.getInstance().getDeviceToken(EltaLixApplication.this));
                mPushToken.setUid(EltaLixSP.getInstance().getUserid(EltaLixApplication.this));
                RequestFactory.getInstance().postPushToken(mListener, mPushToken, 1);
            } else {
                // A null or empty new token, with none saved, means nothing is stored or uploaded.
                if (deviceToken != null && !TextUtils.isEmpty(deviceToken)) {
                    EltaLixSP.getInstance().setDeviceToken(deviceToken, EltaLixApplication.this);
                    PushToken mPushToken = new PushToken();
                    HttpUtils.addToPost(mPushToken,EltaLixApplication.this);
                    mPushToken.setUmeng_pushid(deviceToken);
                    mPushToken.setUid(EltaLixSP.getInstance().getUserid(EltaLixApplication.this));
                    RequestFactory.getInstance().postPushToken(mListener, mPushToken, 1);
                }
            }
        }

        @Override
        public void onFailure(String statusCode, String message) {
            LogUtils.myLog("getUmengDeviceTokenFailure", statusCode, message);
        }
    }

}
