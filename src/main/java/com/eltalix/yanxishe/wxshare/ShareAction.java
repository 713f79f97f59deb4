/*
 * Builder that collects the target platform, the share object and the listener for one share, then
 * hands itself to a new ShareAPI bound to the calling Activity. Set the media, object and listener
 * before calling share, which passes this builder and the listener to ShareAPI.doShare and returns
 * its result.
 */
package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.wxshare.interfaces.ShareListener;
import com.eltalix.yanxishe.wxshare.shareobj.IShareObj;

import java.lang.ref.WeakReference;

public class ShareAction {

    /**
     * A weak reference, so a pending ShareAction does not keep the Activity from being garbage
     * collected.
     */
    private WeakReference<Activity> activityRef;
    private Context context;
    private SHARE_MEDIA media;
    private IShareObj shareObj;
    private ShareListener listener;

    public ShareAction(Activity context) {
        this.context = context.getApplicationContext();
        this.activityRef = new WeakReference<>(context);
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public IShareObj getShareObj() {
        return shareObj;
    }

    public ShareAction setListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setMedia(SHARE_MEDIA media) {
        this.media = media;
        return this;
    }

    public ShareAction setShareObj(IShareObj shareObj) {
        this.shareObj = shareObj;
        return this;
    }


    /**
     * Returns false without sharing when the Activity has been collected or is finishing.
     */
    public boolean share() {
        if (activityRef == null) {
            return false;
        }
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            boolean isMain = Looper.getMainLooper().getThread() == Thread.currentThread();
            // Off the main thread the lifecycle observer is skipped, but the share still runs.
            ShareAPI shareAPI = new ShareAPI(activity);
            // Lifecycle observers may only be added on the main thread
            if (activity instanceof FragmentActivity && isMain) {
                ((FragmentActivity) activity).getLifecycle().addObserver(shareAPI);
            }
            return shareAPI.doShare(this, this.listener);
        }
        return false;
    }
}
