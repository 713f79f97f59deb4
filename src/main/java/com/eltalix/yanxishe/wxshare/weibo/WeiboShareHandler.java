/*
 * Singleton ShareHandler that sends share objects to the Weibo app through the SDK's IWBAPI.
 * release creates the API object and registers the app. share converts the object with
 * WeiboShareContent and sends it once registration has succeeded; otherwise it stores the object
 * as pending so the init-success callback can replay it for the remembered activity. The Weibo
 * result comes back through onActivityResult, which hands the intent to the SDK and maps its
 * complete, error and cancel callbacks onto the listener. clearListener drops the API object, so
 * release has to run again before isInstalled or share use it.
 */
package com.eltalix.yanxishe.wxshare.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareHandler;
import com.eltalix.yanxishe.wxshare.shareobj.IMGObj;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.lang.ref.WeakReference;

public class WeiboShareHandler extends ShareHandler {
    /**
     * Set only by the registration callbacks; it decides whether share sends at once or defers.
     */
    private boolean registered = false;
    private IWBAPI wbApi;
    /**
     * Holds at most one deferred share: a second share call before init finishes overwrites
     * pendingObj.
     */
    private boolean pendingShare = false;
    private IShareObj pendingObj;
    /**
     * A weak reference keeps the singleton from holding the activity alive; the deferred replay
     * checks it before use.
     */
    private WeakReference<Activity> activityRef;

    public static WeiboShareHandler getInstance(){
        return HandlerHolder.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class HandlerHolder {
        private static WeiboShareHandler instance = new WeiboShareHandler();
    }

    @Override
    protected IMGObj.ShareImgConfig getImgConfig(){
        return new IMGObj.ShareImgConfig(getShareDir(),400,400,1048576);
    }



    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public boolean isInstalled(Context context) {
        // Reads the API object created in release, so release must have run first.
        return wbApi.isWBAppInstalled();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After clearListener has nulled the API object, results arriving here are ignored.
        if (wbApi==null){
            return;
        }
        wbApi.doResultIntent(data, new WbShareCallback() {
            @Override
            public void onComplete() {
                if (listener!=null){
                    listener.onSuccess(getMedia());
                }
            }

            @Override
            public void onError(UiError error) {
                // The detail text only goes to the log, while the listener receives the error
                // message wrapped in a Throwable.
                KLog.log(error.errorDetail);
                if (listener!=null){
                    listener.onError(getMedia(),new Throwable(error.errorMessage));
                }
            }

            @Override
            public void onCancel() {
                KLog.log("onCancel");
                if (listener!=null){
                    listener.onCancel(getMedia());
                }
            }
        });
    }

    @Override
    public void release(Context context) {
        // A fresh API object is created on every call; registration below runs only while
        // registered is still false.
        wbApi = WBAPIFactory.createWBAPI(context);

        if (!registered){
            AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            wbApi.registerApp(context, authInfo, new SdkListener() {
                @Override
                public void onInitSuccess() {
                    // Replaying through share works because registered is now true. The listener
                    // used is the one stored by the deferred share call.
                    registered = true;

                    if (pendingShare){
                        pendingShare = false;

                        // If the activity was collected or is finishing, the pending share is
                        // dropped, since the flag was already cleared.
                        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                          share(activityRef.get(),SHARE_MEDIA.WEIBO, pendingObj, listener);
                        }
                    }
                }

                @Override
                public void onInitFailure(Exception e) {
                    // The error reaches the listener only when a share was waiting; otherwise the
                    // failure just leaves registered false.
                    registered = false;
                    if (pendingShare){
                        pendingShare = false;
                        if (listener!=null){
                            listener.onError(getMedia(), e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void clearListener() {
        super.clearListener();
        wbApi = null;
    }

    @Override
    public synchronized void share(Activity activity, SHARE_MEDIA media, IShareObj shareObj, ShareHandler.ShareHandlerListener listener) {
        // Activity and listener are stored before the registration check, so a deferred share can
        // later be replayed with them.
        this.activityRef = new WeakReference<Activity>(activity);
        this.listener = listener;

        if (registered){
            // The multi-image choice comes from the SDK's check of whether the installed Weibo app
            // supports multiple images.
            WeiboShareContent shareContent = new WeiboShareContent(shareObj,wbApi.isWBAppSupportMultipleImage());
            WeiboMultiMessage weiboMessage = shareContent.convert();

            // A null message means WeiboShareContent has no converter for this kind, such as
            // mini-program or music shares.
            if (weiboMessage == null) {
                if (this.listener != null) {
                    this.listener.onError(media, new Exception("暂不支持当前类型分享"));
                }
            } else {
                wbApi.shareMessage(activity, weiboMessage, false);
                if (this.listener != null) {
                    // onStart fires only after the message is handed to the SDK; the final outcome
                    // arrives later through onActivityResult.
                    this.listener.onStart(media);
                }
            }

        } else {
            pendingShare = true;
            pendingObj = shareObj;
        }

    }

    @Override
    public String getShareDir() {
        // Uses the app-specific external files directory, creating it if it does not exist yet.
        File shareDir = new File(ApplicationContextHolder.getInstance().getApplication().getExternalFilesDir(null).getPath());
        if(!shareDir.exists()){
            shareDir.mkdirs();
        }

        return shareDir.getPath();
    }

    @Override
    public SHARE_MEDIA getMedia() {
        return SHARE_MEDIA.WEIBO;
    }

    @Override
    public int getDefaultErrCode() {
        return 10001;
    }
}
