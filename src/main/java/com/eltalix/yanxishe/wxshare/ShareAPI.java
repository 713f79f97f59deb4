/*
 * Runs shares through two separate pipelines that keep static handler maps. share(ShareRequest,
 * ShareListener) checks the page, installation and version on the caller's thread, shows loading,
 * and then, on a background thread and under the instance lock, stores the request and runs the
 * private doShare. That method validates and prepares the content, hands it to a SharePlatform,
 * and relays results to the stored callback on the main thread through ShareCallbackForwarder.
 * doShare(ShareAction, listener) uses the ShareHandler map, does its checks and thumbnail work on
 * the calling thread, and records the handler so onActivityResult can reach it. On the
 * FragmentActivity's destroy, the instance drops its callback and releases the handlers.
 */
package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.tools.ThreadUtils;
import com.eltalix.yanxishe.wxshare.dingding.DdShareHandler;
import com.eltalix.yanxishe.wxshare.feishu.FeishuShareHandler;
import com.eltalix.yanxishe.wxshare.qqshare.openapi.QQShareHandler;
import com.eltalix.yanxishe.wxshare.qqshare.openapi.QZoneShareHandler;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.eltalix.yanxishe.wxshare.weibo.WeiboShareHandler;
import com.eltalix.yanxishe.wxshare.wxshare.openapi.WxShareHandler;
import com.eltalix.yanxishe.wxshare.liveroom.LiveRoomShareHandler;
import com.eltalix.yanxishe.wxshare.wxshare.openapi.WeChatShare;

import app.common.PreferenceUtils;
import dingding.DingDingShare;
import qqshare.QQShare;
import qqshare.QZoneShare;
import app.share.DingShareHandler;
import sharecallback.ShareListener;
import share.ImageShare;
import share2.WeiboShare;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShareAPI implements DefaultLifecycleObserver {
    /**
     * Set only after the content is prepared, read by ShareCallbackForwarder, and cleared after a
     * cancel, success or error and on destroy. A second terminal result from a platform then finds
     * null and is dropped silently.
     */
    private ShareListener callback;
    /**
     * Static and shared by every ShareAPI; WEIXIN and WEIXIN_CIRCLE point to the same instance,
     * which gets the target as the SHARE_MEDIA argument of share.
     */
    private static final Map<SHARE_MEDIA, SharePlatform> handlers = new HashMap<>();
    private final WeakReference<Activity> activityRef;
    /**
     * Written inside synchronized(ShareAPI.this) just before the synchronized doShare reads it, so
     * both steps hold the same lock.
     */
    private ShareRequest shareParams;

    static {
        handlers.put(SHARE_MEDIA.WEIXIN, WeChatShare.getInstance());
        handlers.put(SHARE_MEDIA.WEIXIN_CIRCLE, WeChatShare.getInstance());
        handlers.put(SHARE_MEDIA.QQ, QQShare.getInstance());
        handlers.put(SHARE_MEDIA.QZONE, QZoneShare.getInstance());
        handlers.put(SHARE_MEDIA.FEISHU, DingShareHandler.getInstance());
        handlers.put(SHARE_MEDIA.DINGDING, DingDingShare.getInstance());
        handlers.put(SHARE_MEDIA.WEIBO, WeiboShare.getInstance());
        handlers.put(SHARE_MEDIA.LIVEROOM, LiveRoomShareHandler.Companion.getInstance());
    }

    /** The handlers of ShareAction's shares (an IShareObj), by media; the last one used gets the results. */
    private static final Map<SHARE_MEDIA, ShareHandler> shareHandlers = new HashMap<>();
    /**
     * Static, so the handler of the most recent ShareAction share on any page receives every
     * onActivityResult until another replaces it.
     */
    private static ShareHandler currentHandler;

    static {
        // SAVELOCAL and LIVEROOM have no entry here, so doShare(ShareAction) returns false for
        // them.
        shareHandlers.put(SHARE_MEDIA.WEIXIN, WxShareHandler.getInstance());
        shareHandlers.put(SHARE_MEDIA.WEIXIN_CIRCLE, WxShareHandler.getInstance());
        shareHandlers.put(SHARE_MEDIA.QQ, QQShareHandler.getInstance());
        shareHandlers.put(SHARE_MEDIA.QZONE, QZoneShareHandler.getInstance());
        shareHandlers.put(SHARE_MEDIA.WEIBO, WeiboShareHandler.getInstance());
        shareHandlers.put(SHARE_MEDIA.DINGDING, DdShareHandler.getInstance());
        shareHandlers.put(SHARE_MEDIA.FEISHU, FeishuShareHandler.getInstance());
    }


    /**
     * The observer is added first so onDestroy runs for this page. A failure in bindBizVm is only
     * printed and does not stop construction.
     */
    public ShareAPI(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(this);
        }
        activityRef = new WeakReference<>(activity);

        try {
            if (activity instanceof AbsBaseActivity) {
                ((AbsBaseActivity) activity).bindBizVm(ShareVmListener.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * prepare changes the content to fit the platform's image options; if it throws, the error
     * goes to the listener and the share stops.
     */
    private boolean tryShare(ShareListener listener, ImageShare.ImageOptions options) {
        try {
            shareParams.getContent().prepare(options);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(listener, shareParams.getPlatform(), e);
            return false;
        }

        return true;
    }

    /**
     * 真实的分享方法
     */
    private synchronized void doShare(ShareListener callback) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            notifyError(callback, shareParams.getPlatform(), new Throwable("分享失败 页面关闭"));
            return;
        }
        // register gets the activity before isInstalled is asked, the same order used by
        // checkInstalled and share.
        SharePlatform platform = handlers.get(shareParams.getPlatform());
        platform.register(activity);
        if (!platform.isInstalled(activity)) {
            notifyError(callback, shareParams.getPlatform(), new Throwable(platform.getNotInstalledMessage()));
            return;
        }
        if (shareParams == null || shareParams.getContent() == null) {
            notifyError(callback, shareParams.getPlatform(), new Throwable("分享失败 分享数据为空"));
            return;
        }
        // If validate throws, result stays false and the method returns after the error is sent. A
        // plain false from validate returns here with no callback at all.
        boolean result = false;
        try {
            result = shareParams.getContent().validate();
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(callback, shareParams.getPlatform(), e);
        }
        if (!result) {
            return;
        }
        // onPrepare is posted to the main thread while image preparation continues on this
        // background thread.
        notifyPrepare(callback, shareParams.getPlatform());
        ImageShare.ImageOptions options = platform.createShareParams();
        if (tryShare(callback, options)) {
            // Stored only now, so forwarded results go to the listener of the share that is
            // actually handed to the platform.
            this.callback = callback;
            // Preparation can take a while on the background thread, so the page is checked again
            // before handing over.
            if (activity.isFinishing()) {
                notifyError(callback, shareParams.getPlatform(), new Throwable("分享失败 页面关闭"));
                return;
            }
            // Stores the hand-off time in epoch milliseconds under "share_moment_timestamp".
            PreferenceUtils.putLong2("share_moment_timestamp", System.currentTimeMillis());
            platform.share(activity, shareParams.getPlatform(), shareParams.getContent(), new ShareCallbackForwarder());
        }
    }


    /**
     * Registers the activity first, then shows a warning toast and returns false when the target
     * app is missing.
     */
    public static boolean checkInstalled(boolean needAlert, SHARE_MEDIA platform, Activity activity) {
        SharePlatform platformInstance = handlers.get(platform);
        platformInstance.register(activity);
        if (!platformInstance.isInstalled(activity)) {
            ToastUtils.showLongStatus(platformInstance.getNotInstalledMessage(), ToastUtils.ToastStatus.WARNING);
            return false;
        }
        return true;
    }

    public static boolean checkSupported(boolean needAlert, SHARE_MEDIA platform, Activity activity) {
        SharePlatform platformInstance = handlers.get(platform);
        platformInstance.register(activity);
        if (!platformInstance.isSupported(activity)) {
            ToastUtils.showLongStatus(platformInstance.getVersionTooLowMessage(), ToastUtils.ToastStatus.WARNING);
            return false;
        }
        return true;
    }

    /**
     * Picks the first platform whose getDefaultErrorCode equals requestCode; HashMap order is
     * unspecified. The result is then also given to currentHandler, so both pipelines can see one
     * result.
     */
    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        SharePlatform platform = null;
        for (SharePlatform p : handlers.values()) {
            if (p.getDefaultErrorCode() == requestCode) {
                platform = p;
                break;
            }
        }
        if(platform != null){
            platform.handleActivityResult(requestCode,resultCode,data);
        }
        if (currentHandler != null) {
            currentHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shares a ShareAction's object through the handler of its media. False when the page is
     * closed, there is no handler or object, the app is missing or too old, or the object fails.
     */
    public boolean doShare(ShareAction action, final com.eltalix.yanxishe.wxshare.interfaces.ShareListener listener) {
        Activity activity = getActivity();
        SHARE_MEDIA media = action.getMedia();
        IShareObj shareObj = action.getShareObj();
        ShareHandler handler = shareHandlers.get(media);
        if (activity == null || activity.isFinishing() || handler == null || shareObj == null) {
            return false;
        }
        handler.release(activity);
        if (!handler.isInstalled(activity)) {
            ToastUtils.showLongStatus(handler.getNotInstalledTip(), ToastUtils.ToastStatus.WARNING);
            return false;
        }
        if (!handler.isSupported(activity)) {
            ToastUtils.showLongStatus(handler.getVersionTooLowTip(), ToastUtils.ToastStatus.WARNING);
            return false;
        }
        // A false validate returns false without telling the listener; an exception from validate
        // or prepareThumb goes to listener.onError.
        try {
            if (!shareObj.validate()) {
                return false;
            }
            shareObj.prepareThumb(handler.getImgConfig());
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(media, e);
            }
            return false;
        }
        // Recorded just before share so onActivityResult can forward results to this handler.
        currentHandler = handler;
        // Events reach the listener on whatever thread the handler uses. Success is followed by
        // onComplete, but cancel and error are not.
        handler.share(activity, media, shareObj, new ShareHandler.ShareHandlerListener() {
            @Override
            public void onStart(SHARE_MEDIA m) {
                if (listener != null) listener.onStart(m);
            }

            @Override
            public void onSuccess(SHARE_MEDIA m) {
                if (listener != null) {
                    listener.onSuccess(m);
                    listener.onComplete(m);
                }
            }

            @Override
            public void onError(SHARE_MEDIA m, Throwable e) {
                if (listener != null) listener.onError(m, e);
            }

            @Override
            public void onCancel(SHARE_MEDIA m) {
                if (listener != null) listener.onCancel(m);
            }
        });
        return true;
    }

    /**
     * Returns true as soon as the background task is queued; the real outcome comes only through
     * callback. The loading dialog shown here is not hidden in this method.
     */
    public boolean share(ShareRequest request, ShareListener callback) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            notifyError(callback, request.getPlatform(), new Throwable("分享失败 页面关闭"));
            return false;
        }
        SharePlatform platform = handlers.get(request.getPlatform());
        platform.register(activity);
        if (!platform.isInstalled(activity)) {
            ToastUtils.showLongStatus(platform.getNotInstalledMessage(), ToastUtils.ToastStatus.WARNING);
            return false;
        }
        if (!platform.isSupported(activity)) {
            ToastUtils.showLongStatus(platform.getVersionTooLowMessage(), ToastUtils.ToastStatus.WARNING);
            return false;
        }

        if (activity instanceof AbsBaseActivity) {
            ((AbsBaseActivity) activity).showLoading(true, "");
        }
        new ThreadUtils.BackgroundTask<Void>() {
            @Override
            protected Void doInBackground() {
                // Takes the instance lock so storing shareParams and running doShare cannot
                // interleave with another share on the same ShareAPI.
                synchronized (ShareAPI.this) {
                    ShareAPI.this.shareParams = request;
                    ShareAPI.this.doShare(callback);
                }
                return null;
            }
        }.execute();
        return true;
    }


    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Logs even when there is no callback, then posts the call to the main thread; the other
     * notify methods follow the same pattern.
     */
    public void notifyCancel(final ShareListener callback, final SHARE_MEDIA platform) {
        EltaLixLog.logDebugFormat("微信分享", "分享取消");
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancel(platform);
                }
            }
        });
    }


    public void notifyError(final ShareListener callback, final SHARE_MEDIA platform, final Throwable throwable) {
        // The throwable is reported even when no callback is given.
        EltaLixLog.reportThrowableTagged("微信分享", "分享失败", throwable);
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(platform, throwable);
                }
            }
        });
    }


    public void notifySuccess(final ShareListener callback, final SHARE_MEDIA platform) {
        EltaLixLog.logDebugFormat("微信分享", "分享成功");
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(platform);
                }
            }
        });
    }

    /**
     * handlers is static, so destroying one page releases the platforms for every ShareAPI.
     * currentHandler keeps its value; only its listener is cleared.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);

        callback = null;
        EltaLixLog.logDebug("页面关闭释放 release");
        for (SharePlatform platform : handlers.values()) {
            platform.release();
        }
        if (currentHandler != null) {
            currentHandler.clearListener();
        }
    }

    public void notifyStart(final ShareListener callback, final SHARE_MEDIA platform) {
        EltaLixLog.logDebugFormat("微信分享", "分享开始");
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(platform);
                }
            }
        });
    }

    public void notifyPrepare(final ShareListener callback, final SHARE_MEDIA platform) {
        // Logs the same message as notifyStart, so prepare and start look alike in the log.
        EltaLixLog.logDebugFormat("微信分享", "分享开始");
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPrepare(platform);
                }
            }
        });
    }


    /**
     * Reads the outer callback at event time. The runnable posted before callback is cleared has
     * already captured the listener, so delivery still happens. onStart2 leaves the callback set
     * so the later result arrives.
     */
    public class ShareCallbackForwarder implements SharePlatform.ShareListener {
        @Override
        public void onCancel(SHARE_MEDIA media) {
            notifyCancel(callback, media);
            callback = null;
        }

        @Override
        public void onSuccess(SHARE_MEDIA media) {
            notifySuccess(callback, media);
            callback = null;
        }

        @Override
        public void onStart2(SHARE_MEDIA media) {
            notifyStart(callback, media);
        }


        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            notifyError(callback, media, throwable);
            callback = null;
        }
    }
}
