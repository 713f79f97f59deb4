/*
 * Shares content from an activity it holds only weakly, and turns share events into
 * loading-indicator changes and calls to an optional ShareActionListener. Each public share method
 * ends in doShare. On the main thread, doShare registers this helper as a lifecycle observer of a
 * FragmentActivity. It then builds a ShareRequest with the helper itself as the ShareListener. The
 * prepare callback shows the loading dialog of an AbsBaseActivity, and success, cancel, error and
 * ON_PAUSE hide it. Mini-program shares first get a program type chosen by the dev-environment
 * flag.
 */
package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;

import app.common.NetworkUtils;
import sharecallback.ShareListener;
import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;
import share.Shareable;
import share.WebPageShare;

import java.lang.ref.WeakReference;

/**
 * 底层分享帮助类
 *
 */
public class BaseShareActionHelper implements ShareListener, LifecycleObserver {

    /**
     * Held weakly so a pending share does not keep a closed page in memory; once it is collected,
     * getActivity returns null.
     */
    private WeakReference<Activity> activityRef;
    /**
     * May stay null, in which case share events only change the loading UI and the logs.
     */
    protected ShareActionListener listener;

    public BaseShareActionHelper(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * 分享方法
     *
     * @param platform 分享的平台
     * @param share    分享的数据
     */
    private boolean doShare(SHARE_MEDIA platform, Shareable share) {
        // A collected activity means nothing is shared and the caller gets false.
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }

        // Lifecycle observers are meant to be added on the main thread, so off it the helper is
        // not registered and pageOnPause is not called for that share.
        boolean whetherMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();

        if(activity instanceof FragmentActivity && whetherMainThread){
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            fragmentActivity.getLifecycle().addObserver(this);
        }

        // The helper passes itself as the listener, so every result of this request comes back
        // through the callbacks below.
        return new ShareRequest(activity)
                .setPlatform(platform)
                .setContent(share)
                .setListener(this)
                .share();
    }

    /**
     * A cancel reaches the listener as an unsuccessful finish, the same as an error.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Log.d("TAG", "分享取消");
        if (listener != null) {
            listener.onFinished(false, platform);
        }

        Activity activity = getActivity();
        if(activity != null && activity instanceof AbsBaseActivity){
            ((AbsBaseActivity) activity).hideLoadingProgress();
        }
    }

    @Override
    public void onSuccess(SHARE_MEDIA platform) {
        Log.d("TAG", "分享成功");
        EltaLixLog.logDebugFormat("ShareActionHelper","OnShareEvent = " + listener);
        if(listener != null){
            listener.onFinished(true, platform);
        }

        Activity activity = getActivity();
        if(activity != null && activity instanceof AbsBaseActivity){
            ((AbsBaseActivity) activity).hideLoadingProgress();
        }

    }

    /**
     * Shows the loading dialog that the success, cancel, error and pause paths hide again.
     */
    @Override
    public void onPrepare(SHARE_MEDIA platform) {
        Log.d("TAG", "分享开始");
        Activity activity = getActivity();
        if(activity != null && activity instanceof AbsBaseActivity){
            ((AbsBaseActivity) activity).showLoading("正在加载数据...");
        }
    }

    protected Activity getActivity(){
        if (activityRef != null) {
            return activityRef.get();
        }else {
            return null;
        }
    }

    /**
     * Only forwards to the listener and leaves the loading UI unchanged.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStarted(platform);
        }
    }

    /**
     * Always shows a toast and finishes unsuccessfully, but the report below is sent only when the
     * network is connected.
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable error) {
        Log.d("TAG", "分享失败" + error.getMessage());
        ToastUtils.showLong("分享失败" + error.getMessage());
        EltaLixLog.logDebug(error.getMessage());
        if (listener != null) {
            listener.onFinished(false, platform);
        }

        Activity activity = getActivity();
        if(activity != null && activity instanceof AbsBaseActivity){
            ((AbsBaseActivity) activity).hideLoadingProgress();
        }

        if (NetworkUtils.isNetworkConnected()) {
            // Only the two WeChat targets get a name; for any other platform the prefix stays
            // empty and the message is just the suffix.
            String platformName = "";
            if (SHARE_MEDIA.WEIXIN == platform) {
                platformName = "微信";
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                platformName = "微信朋友圈";
            }
            String message = platformName + "分享失败";
            EltaLixLog.reportThrowableWithMessage("ShareActionHelper", "分享失败", message, error);
        }
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    public boolean shareWithParams(SHARE_MEDIA platform, LocalImageShare share) {
        return doShare(platform, share);
    }

    /**
     * Changes the passed content before sharing: program type 2 in the dev environment, 0
     * otherwise.
     */
    public boolean shareWithDevFlag(SHARE_MEDIA platform, MiniProgramShare content){
        if (Config.IS_DEV_ENV) {
            content.setProgramType(2);
        } else {
            content.setProgramType(0);
        }
        return doShare(platform,content);
    }

    public boolean shareToWeixin(MiniProgramShare content) {
        if (Config.IS_DEV_ENV) {
            content.setProgramType(2);
        } else {
            content.setProgramType(0);
        }
        return doShare(SHARE_MEDIA.WEIXIN, content);
    }

    /**
     * The boolean from doShare is dropped, so a caller cannot tell that a collected activity
     * stopped the share.
     */
    public void shareWithCallback(SHARE_MEDIA platform, MusicShare share) {
        doShare(platform,share);
    }

    public boolean shareWithHandler(SHARE_MEDIA platform, WebPageShare share) {
        return doShare(platform, share);
    }

    /**
     * Hides the loading dialog when the page pauses, so it does not stay up while the page is not
     * in the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pageOnPause(){

        Activity activity = getActivity();
        if(activity != null && activity instanceof AbsBaseActivity){
            ((AbsBaseActivity) activity).hideLoadingProgress();
        }
    }

    public interface ShareActionListener {
        /**
         * 开始分享
         *
         * @param platform 分享平台
         */
        void onStarted(SHARE_MEDIA platform);

        /**
         * 分享完成
         *
         * @param success  是否成功
         * @param platform 分享平台
         */
        void onFinished(boolean success, SHARE_MEDIA platform);
    }
}
