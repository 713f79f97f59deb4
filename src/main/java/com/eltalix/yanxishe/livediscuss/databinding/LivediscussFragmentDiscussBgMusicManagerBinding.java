/*
 * Binds the background-music layout to typed references to sixteen child views. These cover the
 * close and settings icons, a settings panel, a refreshable music list, two volume seek bars with
 * min and max labels, a loop label, a title and two plain views. inflate builds the layout and
 * passes its root to bind. bind checks each id in declaration order and returns the holder only
 * when all of them are found; otherwise it throws a NullPointerException naming the first missing
 * id. The root is cast to ConstraintLayout only after every lookup passes.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.livediscuss.R;

/**
 * 组件 - 背景音乐
 */

public final class LivediscussFragmentDiscussBgMusicManagerBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind, so getRoot and the layout share one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlaySetting;

  @NonNull
  public final LinearLayout layoutSetting;

  /**
   * Typed ConstraintLayout here, so the view under layout_title in this layout must be that class
   * or bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBgMusic;

  /**
   * Both seek bars are exposed without any listener or range set here. Whatever progress range the
   * layout declares is what callers see.
   */
  @NonNull
  public final SeekBar seekBarBgMusicVolume;

  @NonNull
  public final SeekBar seekBarMeVolume;

  @NonNull
  public final TextView tvBgMusicVolumeMax;

  @NonNull
  public final TextView tvBgMusicVolumeMin;

  @NonNull
  public final TextView tvMeVolumeMax;

  @NonNull
  public final TextView tvMeVolumeMin;

  @NonNull
  public final TextView tvPlayLoop;

  @NonNull
  public final TextView tvTitle;

  /**
   * vLine and vSettingClose are held as plain View, so any view class under those ids is accepted,
   * and callers must cast to use widget-specific methods.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vSettingClose;

  /**
   * Parameters follow the field order one to one. The constructor does no checking and relies on
   * bind to pass only views it has already found.
   */
  private LivediscussFragmentDiscussBgMusicManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivPlaySetting,
      @NonNull LinearLayout layoutSetting, @NonNull ConstraintLayout layoutTitle,
      @NonNull XSwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvBgMusic,
      @NonNull SeekBar seekBarBgMusicVolume, @NonNull SeekBar seekBarMeVolume,
      @NonNull TextView tvBgMusicVolumeMax, @NonNull TextView tvBgMusicVolumeMin,
      @NonNull TextView tvMeVolumeMax, @NonNull TextView tvMeVolumeMin, @NonNull TextView tvPlayLoop,
      @NonNull TextView tvTitle, @NonNull View vLine, @NonNull View vSettingClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPlaySetting = ivPlaySetting;
    this.layoutSetting = layoutSetting;
    this.layoutTitle = layoutTitle;
    this.refreshLayout = refreshLayout;
    this.rvBgMusic = rvBgMusic;
    this.seekBarBgMusicVolume = seekBarBgMusicVolume;
    this.seekBarMeVolume = seekBarMeVolume;
    this.tvBgMusicVolumeMax = tvBgMusicVolumeMax;
    this.tvBgMusicVolumeMin = tvBgMusicVolumeMin;
    this.tvMeVolumeMax = tvMeVolumeMax;
    this.tvMeVolumeMin = tvMeVolumeMin;
    this.tvPlayLoop = tvPlayLoop;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vSettingClose = vSettingClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussBgMusicManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind requires.
    // parent still provides layout parameters.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_bg_music_manager, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussBgMusicManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labelled block exits early with id set to the failing lookup. Only a full pass through
    // all sixteen checks reaches the return.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById yields null when the id is absent under rootView. A view of a different
      // class under the id fails the implicit cast with ClassCastException instead.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_play_setting;
      ImageView ivPlaySetting = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySetting == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_bg_music;
      RecyclerView rvBgMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvBgMusic == null) {
        break missingId;
      }

      id = R.id.seek_bar_bg_music_volume;
      SeekBar seekBarBgMusicVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBgMusicVolume == null) {
        break missingId;
      }

      id = R.id.seek_bar_me_volume;
      SeekBar seekBarMeVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMeVolume == null) {
        break missingId;
      }

      id = R.id.tv_bg_music_volume_max;
      TextView tvBgMusicVolumeMax = ViewBindings.findChildViewById(rootView, id);
      if (tvBgMusicVolumeMax == null) {
        break missingId;
      }

      id = R.id.tv_bg_music_volume_min;
      TextView tvBgMusicVolumeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvBgMusicVolumeMin == null) {
        break missingId;
      }

      id = R.id.tv_me_volume_max;
      TextView tvMeVolumeMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMeVolumeMax == null) {
        break missingId;
      }

      id = R.id.tv_me_volume_min;
      TextView tvMeVolumeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMeVolumeMin == null) {
        break missingId;
      }

      // The order of the checks decides which id gets reported. If both tv_play_loop and tv_title
      // are missing, only tv_play_loop appears in the message, since it is checked first.
      id = R.id.tv_play_loop;
      TextView tvPlayLoop = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayLoop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_setting_close;
      View vSettingClose = ViewBindings.findChildViewById(rootView, id);
      if (vSettingClose == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout is detected here, after the children are found, as a
      // ClassCastException.
      return new LivediscussFragmentDiscussBgMusicManagerBinding((ConstraintLayout) rootView,
          ivClose, ivPlaySetting, layoutSetting, layoutTitle, refreshLayout, rvBgMusic,
          seekBarBgMusicVolume, seekBarMeVolume, tvBgMusicVolumeMax, tvBgMusicVolumeMin,
          tvMeVolumeMax, tvMeVolumeMin, tvPlayLoop, tvTitle, vLine, vSettingClose);
    }
    // Converts the failing int id into its package:type/entry name for the exception message, for
    // example a name ending in id/v_line when vLine is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
