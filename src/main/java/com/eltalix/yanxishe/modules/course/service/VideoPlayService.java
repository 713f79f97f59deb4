/*
 * Concrete video playback service that stores the media data a bound client passes through
 * VideoPlayBinder. Each playback callback first sets the data's playing flag, then lets the base
 * class refresh the notification from that same object. isPlaying reads that flag.
 */
package com.eltalix.yanxishe.modules.course.service;

import android.content.Context;
import android.content.Intent;

import com.eltalix.yanxishe.modules.course.MediaNotification;

public class VideoPlayService extends BasePlayService {

  /**
   * Stays null until a client calls VideoPlayBinder.setMediaData; while null, isPlaying is false
   * and startForegroundPlayback returns early.
   */
  private MediaNotification.MediaData mediaData;

  /**
   * A null context is ignored, and any exception from stopService is only printed.
   */
  public static void stopVideoService(Context context) {
    if (context == null) {
      return;
    }
    try {
      Intent intent = new Intent(context, VideoPlayService.class);
      context.stopService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public MediaNotification.MediaData getMediaData() {
    return mediaData;
  }

  @Override
  protected boolean isPlaying() {
    if (mediaData != null) {
      return mediaData.isPlaying();
    }
    return false;
  }

  @Override
  public PlayBinder createBinder(Intent intent) {
    return new VideoPlayBinder();
  }

  @Override
  public void stopIfRequested(boolean mediaChanged) {
    super.stopIfRequested(mediaChanged);
  }

  protected void setMediaData(MediaNotification.MediaData mediaData) {
    this.mediaData = mediaData;
  }

  @Override
  public void onPlayCallBackEnd(boolean fromKill) {
    // The flag is changed before super so updateNotification already reads the new state through
    // getMediaData.
    if (mediaData != null) {
      mediaData.setPlaying(false);
    }
    super.onPlayCallBackEnd(fromKill);
  }

  @Override
  public void onPlayCallBackPause() {
    if (mediaData != null) {
      mediaData.setPlaying(false);
    }
    super.onPlayCallBackPause();
  }

  @Override
  public void onPlayCallBackStart(boolean fromPause) {
    if (mediaData != null) {
      mediaData.setPlaying(true);
    }
    super.onPlayCallBackStart(fromPause);
  }

  @Override
  public void onPlayCallBackRelease(int formType) {
    if (mediaData != null) {
      mediaData.setPlaying(false);
    }
    super.onPlayCallBackRelease(formType);
  }

  public class VideoPlayBinder extends PlayBinder {

    /**
     * The only way a bound client hands media data to the service.
     */
    public void setMediaData(MediaNotification.MediaData mediaData) {
      VideoPlayService.this.setMediaData(mediaData);
    }
  }
}
