/*
 * Looks up the panel's views in the given root and writes three of them into the fragment's
 * fields. It wires four more to onViewClicked through debouncing listeners and keeps those four so
 * that unbind() can detach them. unbind() runs once; after it the fragment's fields are null and
 * the views no longer call back into it.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * Butter Knife binding of the course download panel: the list, the count badge and the type
 * spinner, and the four clickable views that all call onViewClicked.
 */
public class VideoDownLoadFragment_ViewBinding implements Unbinder {
  private VideoDownLoadFragment target;

  private View closeView;
  private View allVideoView;
  private View allAudioView;
  private View downloadListView;

  /**
   * Each lookup throws if its id is missing from source, naming the field or method in the
   * message, so a layout without any of these views fails here rather than later.
   */
  public VideoDownLoadFragment_ViewBinding(final VideoDownLoadFragment target, View source) {
    this.target = target;

    View view;
    target.mRvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mRvVideoList'", RecyclerView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'mTvNum'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this method, so it has to tell them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_video, "method 'onViewClicked'");
    allVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_audio, "method 'onViewClicked'");
    allAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download_list, "method 'onViewClicked'");
    downloadListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoDownLoadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() throws at the check above instead of
    // touching the views again.
    this.target = null;

    target.mRvVideoList = null;
    target.mTvNum = null;
    target.mSpinner = null;

    // Removing the listeners lets the views drop their reference to the fragment if they outlive
    // it.
    closeView.setOnClickListener(null);
    closeView = null;
    allVideoView.setOnClickListener(null);
    allVideoView = null;
    allAudioView.setOnClickListener(null);
    allAudioView = null;
    downloadListView.setOnClickListener(null);
    downloadListView = null;
  }
}
