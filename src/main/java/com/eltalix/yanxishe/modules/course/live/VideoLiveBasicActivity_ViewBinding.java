/*
 * Binds the live video activity's four views onto its fields: the screen layout, the video
 * container, the play controller and the loading bar. unbind clears them again. Each lookup
 * requires the id to exist and the view to have the given class; otherwise binding fails, naming
 * the quoted field description.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.live.controller.TxControllerBasic;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;

public class VideoLiveBasicActivity_ViewBinding implements Unbinder {
  private VideoLiveBasicActivity target;

  public VideoLiveBasicActivity_ViewBinding(VideoLiveBasicActivity target, View source) {
    this.target = target;

    target.screenLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ScreenRelativeLayout.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.txvideo_container, "field 'mTxvideoContainer'", RelativeLayout.class);
    target.playController = Utils.findRequiredViewAsType(source, R.id.play_video_live, "field 'mPlayVideoController'", TxControllerBasic.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progress_video_live, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoLiveBasicActivity target = this.target;
    // target is nulled before the fields are cleared, so this check catches a repeated unbind and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenLayout = null;
    target.videoContainer = null;
    target.playController = null;
    // No listeners were attached in the constructor, so clearing these four fields is all that
    // unbind has to undo.
    target.loadingBar = null;
  }
}
