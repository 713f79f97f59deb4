/*
 * Forwards discovery results to ProjectorActivityV2: each delivered device batch goes to
 * onDevicesFound, and the end of a batch hides the searching animation.
 */
package com.eltalix.yanxishe.modules.course.projector;

import java.util.List;

import app.upload.BatchUploadListener;
import player.ProjectorEvent;

/** Handles device search response. */
class DeviceSearchCallback implements BatchUploadListener {

  final ProjectorActivityV2 activity;

  DeviceSearchCallback(ProjectorActivityV2 activity) {
    this.activity = activity;
  }

  @Override
  public void onItemsReady(List<ProjectorEvent> devices) {
    activity.onDevicesFound(devices);
  }

  @Override
  public void onBatchDone() {
    activity.hideProgress();
  }
}
