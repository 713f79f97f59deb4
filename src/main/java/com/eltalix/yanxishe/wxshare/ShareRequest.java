/*
 * Collects a platform, content and listener through chained setters, then starts the share through
 * ShareAPI. The activity is held only weakly, so share() returns false once the activity has been
 * collected or is finishing. Otherwise the result comes from ShareAPI.share, which receives this
 * whole request along with the listener.
 */
package com.eltalix.yanxishe.wxshare;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import sharecallback.ShareListener;
import share.Shareable;

import java.lang.ref.WeakReference;

public class ShareRequest {

    private SHARE_MEDIA platform;
    private Shareable content;
    private ShareListener listener;


    /**
     * The weak reference lets a pending request not keep a destroyed activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private Context appContext;

    public ShareRequest(Activity activity) {
        appContext = activity.getApplicationContext();
        activityRef = new WeakReference<Activity>(activity);
    }


    public ShareRequest setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareRequest setContent(Shareable content) {
        this.content = content;
        return this;
    }

    public ShareRequest setListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }


    public Shareable getContent() {
        return content;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public boolean share() {
        if (activityRef == null) {
            return false;
        }

        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        boolean mainThread = false;
        // Lifecycle observers may only be added on the main thread, so a call made off the main
        // thread shares without lifecycle tracking.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mainThread = true;
        }

        ShareAPI shareAPI = new ShareAPI(activity);
        // Registering ShareAPI as a lifecycle observer needs a FragmentActivity here; other
        // activities share without it.
        if (activity instanceof FragmentActivity) {
            if (mainThread) {
                ((FragmentActivity) activity).getLifecycle().addObserver(shareAPI);
            }
        }
        return shareAPI.share(this, listener);
    }
}
