/*
 * Base receiver for the playback notification's buttons. register subscribes a subclass to the
 * release, toggle, next and previous actions, and onReceive turns each broadcast into one abstract
 * callback. A subclass claims broadcasts through isValidSource, which is given the is-audio flag
 * each button sends. It reports its state through isPlaying, so a toggle becomes either pause or
 * play.
 */
package com.eltalix.yanxishe.modules.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import app.media.MediaActions;

public abstract class MediaBroadcaseReceiver extends BroadcastReceiver {

    /**
     * 注册通知栏播放控件事件
     */
    public static void register(Context context, MediaBroadcaseReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MediaActions.ACTION_MEDIA_RELEASE);
        intentFilter.addAction(MediaActions.ACTION_MEDIA_TOGGLE);
        intentFilter.addAction(MediaActions.ACTION_MEDIA_NEXT);
        intentFilter.addAction(MediaActions.ACTION_MEDIA_PREVIOUS);
        // From Android O the receiver is registered as not exported; older versions use the
        // overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 取消注册通知栏播放控件事件
     */
    public static void unregister(Context context, MediaBroadcaseReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        // Must follow a matching register call, because Android throws IllegalArgumentException
        // for a receiver that isn't registered.
        context.unregisterReceiver(receiver);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // A missing extra counts as false, so isValidSource judges such a broadcast as not audio.
        boolean isAudio = intent.getBooleanExtra(MediaActions.EXTRA_IS_AUDIO, false);
        if (!isValidSource(isAudio)) {
            return;
        }
        // Other actions are ignored. Example: a toggle arriving while isPlaying() is true calls
        // onPause.
        if (TextUtils.equals(intent.getAction(), MediaActions.ACTION_MEDIA_RELEASE)) {
            onStop();
        } else if (TextUtils.equals(intent.getAction(), MediaActions.ACTION_MEDIA_TOGGLE)) {
            if (isPlaying()) {
                onPause();
            } else {
                onPlay();
            }
        } else if (TextUtils.equals(intent.getAction(), MediaActions.ACTION_MEDIA_NEXT)) {
            onNext();
        } else if (TextUtils.equals(intent.getAction(), MediaActions.ACTION_MEDIA_PREVIOUS)) {
            onPrevious();
        }
    }

    protected abstract void onPause();

    protected abstract void onPlay();

    protected abstract void onStop();

    protected abstract void onNext();

    protected abstract void onPrevious();

    protected abstract boolean isPlaying();

    protected abstract boolean isValidSource(boolean isAudio);
}
