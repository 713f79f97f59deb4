/*
 * Keeps a playback service in the foreground with a media notification while the app is in the
 * background and playback still matters. Activity lifecycle events from RxBus drive it: a
 * foreground event removes the notification, and a background event posts one if needsForeground
 * holds and media data exists. Playback callbacks, which bound clients send through PlayBinder,
 * only refresh an existing notification, because updateNotification is gated by the shared
 * isForeground flag. Subclasses supply the media data, the playing state and the binder.
 */
package com.eltalix.yanxishe.modules.course.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseService;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;

import app.common.GsonHolder;

import app.event.EventReceiver;
import app.event.RxBus;

public abstract class BasePlayService extends AbsBaseService implements PlayCallback {

  /**
   * Set true as soon as a foreground notification is attempted, even if startForeground then
   * throws, and false whenever it is removed; updateNotification reads it.
   */
  private boolean isForeground = false;

  public abstract MediaNotification.MediaData getMediaData();

  protected abstract boolean isPlaying();

  /**
   * Runs when the app goes to the background; it only enters the foreground when the playback view
   * is showing or media is playing.
   */
  protected void startBackgroundPlayback() {
    if (needsForeground()) {
      startForegroundPlayback();
    }
  }

  protected void stopBackgroundPlayback() {
    stopForegroundNotification();
  }

  protected void stopForegroundNotification() {
    isForeground = false;
    // The true argument also removes the notification, so nothing stays posted once the service
    // leaves the foreground.
    stopForeground(true);
  }

  protected void updateNotification() {

    // Pausing or starting playback while the app is visible therefore posts nothing; the
    // notification is only rebuilt once the service is already in the foreground.
    if (isForeground) {
      MediaNotification.showNotification(this, getMediaData());
    }
  }

  /**
   * Only a true argument removes the notification; false is a no-op here, and onDestroy and
   * onTaskRemoved both pass true.
   */
  public void stopIfRequested(boolean mediaChanged) {
    if (mediaChanged) {
      stopForegroundNotification();
    }
  }

  protected void startForegroundPlayback() {
    final MediaNotification.MediaData data = getMediaData();
    // The condition is checked again because this method is protected and may be called directly;
    // with no media data there is nothing to show, so the method returns.
    if (!needsForeground() || data == null) {
      return;
    }

    // On O and later the service also starts itself with startForegroundService, and
    // onStartCommand then posts the notification again from the extras. The direct call below
    // therefore runs on every version, including when that start fails and is only reported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // OREO 以上需启动前台服务
      Intent intent = new Intent(this, getClass());
      // These two extras are what onStartCommand reads back to post the notification from the new
      // start.
      intent.putExtra("START_FOREGROUND", true);
      intent.putExtra("MEDIA_DATA", data);
      try {
        startForegroundService(intent);
      } catch (Exception e) {
        e.printStackTrace();
        EltaLixLog.reportThrowableTagged("BasePlayService", "启动前台服务异常", e);
      }
    }

    startForegroundNotification(data);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return createBinder(intent);
  }

  public abstract PlayBinder createBinder(Intent intent);

  @Override
  public void onCreate() {
    super.onCreate();
    // The receiver gets every ActivityLifecycleEvent for as long as the subscription lasts, so
    // each switch between foreground and background toggles the notification.
    RxBus.getInstance().observeEvents(ActivityLifecycleEvent.class)
        .subscribe(new LifecycleSubscriber().bindComponent(this));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Destroying the service always drops the foreground notification.
    stopIfRequested(true);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The system can pass a null intent when it restarts the service; no notification is posted
    // then.
    if (intent != null) {
      boolean startForeground = intent.getBooleanExtra("START_FOREGROUND", false);
      if (startForeground) {
        final MediaNotification.MediaData data = intent.getParcelableExtra(
            "MEDIA_DATA");
        startForegroundNotification(data);
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    // Removing the app's task from recents drops the foreground notification before the base class
    // handles the removal.
    stopIfRequested(true);
    super.onTaskRemoved(rootIntent);
  }

  private boolean needsForeground() {
    // Example: a paused video whose view is still showing reads the stored flag as true, so the
    // service still goes foreground even though isPlaying is false.
    return GsonHolder.getBoolean("isVideoPlayViewShowing") || isPlaying();
  }

  private void startForegroundNotification(MediaNotification.MediaData data) {
    Notification notification = MediaNotification.createNotification(this, data);
    isForeground = true;
    try {
      // The same id is used on every call, so a repeat start replaces the one notification rather
      // than adding another.
      startForeground(998898, notification);
    } catch (Exception e) {
      e.printStackTrace();
      EltaLixLog.reportThrowableTagged("BasePlayService", "启动前台Notification异常", e);
    }
  }

  private class LifecycleSubscriber extends EventReceiver<ActivityLifecycleEvent> {

    @Override
    public void onReceive(ActivityLifecycleEvent event) {
      if (event.isForeground()) {
        stopBackgroundPlayback();
      } else {
        startBackgroundPlayback();
      }
    }
  }

  /**
   * Bound clients drive the service through this binder, and each notify method forwards to the
   * matching PlayCallback method.
   */
  public class PlayBinder extends Binder {

    public void stopForegroundNotification() {
      BasePlayService.this.stopForegroundNotification();
    }

    public void notifyPlayEnd(boolean isRelease) {
      BasePlayService.this.onPlayCallBackEnd(isRelease);
    }

    public void notifyPlayPause() {
      BasePlayService.this.onPlayCallBackPause();
    }

    public void notifyPlayRelease(int type) {
      BasePlayService.this.onPlayCallBackRelease(type);
    }

    public void notifyPlayStart(boolean isPlaying) {
      BasePlayService.this.onPlayCallBackStart(isPlaying);
    }
  }

  /**
   * Progress does not touch the notification, so it is not rebuilt on every tick.
   */
  @Override
  public void onPlayCallBackProgress(long progress, long totalTime, long bufferTime) {
  }

  @Override
  public void onPlayCallBackPause() {
    updateNotification();
  }

  @Override
  public void onPlayCallBackEnd(boolean fromKill) {
    updateNotification();
  }

  @Override
  public void onPlayCallBackStart(boolean fromPause) {
    updateNotification();
  }

  @Override
  public void onPlayCallBackRelease(int formType) {
    updateNotification();
  }
}
