/*
 * Singleton bridge between the app's share framework and the Weibo SDK. register creates the
 * IWBAPI and starts SDK registration. share builds a message with WeiboMessageBuilder and sends it
 * once registration has succeeded; until then it stores the share so onInitSuccess can replay it
 * with the remembered activity and listener. The result intent from the Weibo app is passed to
 * handleActivityResult, which maps the SDK callbacks onto the listener's success, error and
 * cancel. isInstalled needs register to have run first, because wbApi is created there, and
 * release clears it.
 */
package share2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.eltalix.debug.klog.DebugLogger;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.SharePlatform;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import app.common.AppContextHolder;

import share.ImageShare;
import share.Shareable;

import java.io.File;
import java.lang.ref.WeakReference;

public class WeiboShare extends SharePlatform {

    /**
     * Set only by the SDK init callbacks; while false, share calls are deferred instead of sent.
     */
    private boolean registered = false;
    private boolean pendingShare = false;
    /**
     * Only the latest deferred share is kept, so a second share before init completes overwrites
     * it.
     */
    private Shareable pendingMedia;
    /**
     * Held weakly so a deferred share does not keep a destroyed activity alive; the replay is
     * skipped if the activity is gone or finishing.
     */
    private WeakReference<Activity> activityRef;
    private IWBAPI wbApi;

    /**
     * Class initialization runs once, on the first getInstance call, so every caller gets the same
     * instance.
     */
    private static class SingletonHolder {
        private static WeiboShare instance = new WeiboShare();
    }

    public static WeiboShare getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected ImageShare.ImageOptions createShareParams() {
        //400x400, 1M
        return new ImageShare.ImageOptions(getShareDir(), 400, 400, 1048576);
    }

    @Override
    public boolean isInstalled(Context context) {
        return wbApi.isWBAppInstalled();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Before register or after release wbApi is null, so results are dropped and no listener
        // callback fires.
        if(wbApi == null) {
            return;
        }
        // doResultIntent reads the Weibo app's returned intent and reports the outcome through one
        // of these callbacks.
        wbApi.doResultIntent(data, new WbShareCallback() {
            @Override
            public void onComplete() {
                //操作成功
                if (listener != null) {
                    listener.onSuccess(getPlatform());
                }
            }

            @Override
            public void onError(UiError uiError) {
                //操作失败
                DebugLogger.logDebug(uiError.errorDetail);
                if (listener != null) {
                    // Only errorMessage reaches the listener; errorDetail goes to the debug log.
                    listener.onError(getPlatform(), new Throwable(uiError.errorMessage));
                }
            }

            @Override
            public void onCancel() {
                //取消操作
                DebugLogger.logDebug("onCancel");
                if (listener != null) {
                    listener.onCancel(getPlatform());
                }
            }
        });
    }


    @Override
    public void register(Context context) {
        // A new IWBAPI is created on every call, even when already registered, and replaces the
        // previous one.
        wbApi = WBAPIFactory.createWBAPI(context);
        //注册微博分享
        if (!registered) {
            AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            wbApi.registerApp(context, authInfo, new SdkListener() {
                @Override
                public void onInitSuccess() {
                    registered = true;
                    if (!pendingShare) {
                        return;
                    }
                    // The flag is cleared before the replay, so share, now seeing registered true,
                    // sends the message instead of deferring again.
                    pendingShare = false;
                    if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                        return;
                    }

                    // The replay uses the listener field that the deferred share call stored.
                    share(activityRef.get(), SHARE_MEDIA.WEIBO, pendingMedia, listener);
                }

                @Override
                public void onInitFailure(Exception e) {
                    registered = false;
                    // The failure is reported only if a share was waiting; otherwise it passes
                    // silently.
                    if (pendingShare) {
                        pendingShare = false;
                        if (listener != null) {
                            listener.onError(getPlatform(), e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        super.release();
        // With wbApi null, handleActivityResult becomes a no-op.
        wbApi = null;
    }

    @Override
    public synchronized void share(final Activity activity, SHARE_MEDIA shareMedia, final Shareable share, ShareListener listener) {
        // The activity and listener are stored before the registered check so a deferred share can
        // be replayed with them later.
        activityRef = new WeakReference<Activity>(activity);
        this.listener = listener;

        if (registered) {
            // Multi-image support is queried from the installed client on each share.
            WeiboMessageBuilder builder = new WeiboMessageBuilder(share, wbApi.isWBAppSupportMultipleImage());
            WeiboMultiMessage weiboMessage = builder.dispatch();
            if(weiboMessage == null){
                if (listener != null) {
                    // An unsupported type is reported with the shareMedia passed in, without
                    // calling the SDK.
                    listener.onError(shareMedia, new Exception("暂不支持当前类型分享"));
                }
                return;
            }
            wbApi.shareMessage(activity, weiboMessage, false);

            // onStart2 fires after shareMessage returns; the final outcome arrives later through
            // handleActivityResult.
            if (this.listener != null) {
                this.listener.onStart2(shareMedia);
            }
        } else {
            // No listener callback fires now; the outcome comes from onInitSuccess or
            // onInitFailure of the pending registration.
            pendingShare = true;
            pendingMedia = share;
        }
    }

    @Override
    public String getShareDir() {
        Context context = AppContextHolder.getInstance().getContext();
        // Uses the app-specific external files root itself, with no subfolder, and creates it when
        // absent.
        File shareDir = new File(context.getExternalFilesDir(null).getPath());
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }
        return shareDir.getPath();
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.WEIBO;
    }

    @Override
    public int getDefaultErrorCode() {
        return 10001;
    }

    @Override
    public boolean isSupported(Context context) {
        // Returns true unconditionally; whether the client is present is checked separately by
        // isInstalled.
        return true;
    }


}
