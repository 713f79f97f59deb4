/*
 * Contract for casting to a TV: searching for devices, binding an SDK, connecting to a named
 * device, controlling remote playback, and remembering which course and video are projected.
 * ProjectHelper gets the player through getPlayer and attaches connection listeners. It then
 * compares getCourseId, getVideoId and isProjecting to decide whether a running projection can be
 * resumed.
 */
package com.eltalix.yanxishe.modules.course.projector;

import com.eltalix.yanxishe.modules.course.projector.listener.ITvConnectedListener;
import com.eltalix.yanxishe.modules.course.projector.listener.OnDeviceSearchListener;
import com.eltalix.yanxishe.modules.course.projector.listener.OnProjectSDKBindListener;
import com.eltalix.yanxishe.modules.course.replay.service.IPlayer;

public interface IProjectManager {

  void searchDevices(OnDeviceSearchListener listener);

  void stopSearch();

  void bindSdk(OnProjectSDKBindListener listener);

  void unbindListeners();

  void addConnectedListener(ITvConnectedListener listener);

  void selectDevice(String deviceName);

  boolean isConnected();

  IPlayer getPlayer();

  void play();

  void pause();

  void resume();

  void stop();

  /**
   * TvPlayer calls this with seconds, after dividing its millisecond argument by 1000.
   */
  void seekTo(int progress);

  void disconnect();

  void connectDevice(String deviceName, ITvConnectedListener listener);

  void startProjection(String courseId, String videoId);

  boolean isPlaying();

  String getDeviceName();

  String getVideoId();

  String getCourseId();

  void exitProjection();

  void setCurrentVideo(String courseId, String videoId);

  boolean isProjecting();

  void release();
}
