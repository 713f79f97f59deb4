/*
 * Wires the projection controller view's buttons, time texts, seek bar and layouts into its fields
 * from source, and attaches a debounced click listener to ten of those views. Three listeners, on
 * the close text, the close layout and the fail-close text, all call onCloseClick. Each clicked
 * view is also saved in a field here, so unbind can detach its listener after nulling the target's
 * fields. The retry and fail-close views have no target field, so these saved fields are the only
 * references to them. unbind throws if repeated.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.company.R;

public class HDCompanyProjectionControllerView_ViewBinding implements Unbinder {
  private HDCompanyProjectionControllerView target;

  /**
   * Each of these ten fields holds a view that gets a click listener in the constructor, kept only
   * so unbind can remove that listener.
   */
  private View backView;

  private View playView;

  private View qualityView;

  private View closeView;

  private View switchView;

  private View projectorCloseView;

  private View addVolumeView;

  private View subVolumeView;

  private View retryView;

  private View failCloseView;

  public HDCompanyProjectionControllerView_ViewBinding(final HDCompanyProjectionControllerView target, View source) {
    this.target = target;

    // Reused for every clickable lookup: the view is found once, cast into the target field,
    // saved, and then given its listener.
    View view;
    // findRequiredView throws IllegalStateException naming the description when the id is absent,
    // and castView throws likewise when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClick'");
    target.backButton = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks until the main thread runs the reset it posted for
    // the last accepted click. The flag is shared by every such listener, so two taps in one pass,
    // even on different views, fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onIvPlayClicked'");
    target.playButton = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick(v);
      }
    });
    // These views are bound without listeners, and each lookup also checks the class and throws on
    // a mismatch.
    target.payingTimeText = Utils.findRequiredViewAsType(source, R.id.tv_current_postion, "field 'tvCurrentPostion'", TextView.class);
    target.totalTimeText = Utils.findRequiredViewAsType(source, R.id.tv_current_postion_total, "field 'tvCurrentPostionTotal'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.deviceNameText = Utils.findRequiredViewAsType(source, R.id.tv_tv_name, "field 'tvTvName'", TextView.class);
    // tryLayout and readyLayout are typed only as ViewGroup, so any layout class at these ids
    // passes the check.
    target.tryLayout = Utils.findRequiredViewAsType(source, R.id.ll_project_try, "field 'llRetry'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_qulity, "field 'tvQulity' and method 'onTvQulityClicked'");
    target.qualityText = Utils.castView(view, R.id.tv_qulity, "field 'tvQulity'", TextView.class);
    qualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQualityClick(v);
      }
    });
    // tv_close, cl_projector_close and tv_fail_close all call onCloseClick, which can tell them
    // apart only through the v it receives.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onTvCloseClicked'");
    target.closeText = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onTvSwitchClicked'");
    target.switchText = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_projector_close, "field 'clProjectorClose' and method 'onTvCloseClicked'");
    target.closeLayout = Utils.castView(view, R.id.cl_projector_close, "field 'clProjectorClose'", ViewGroup.class);
    projectorCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    target.readyLayout = Utils.findRequiredViewAsType(source, R.id.ll_project_ready, "field 'llProjectReady'", ViewGroup.class);
    // Both volume views are cast to LinearLayout, narrower than the ViewGroup used for the other
    // layouts, so another layout class at these ids throws.
    view = Utils.findRequiredView(source, R.id.ll_add_volume, "field 'llAddVolume' and method 'onAddVolumeClicked'");
    target.addVolumeLayout = Utils.castView(view, R.id.ll_add_volume, "field 'llAddVolume'", LinearLayout.class);
    addVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddVolumeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sub_volume, "field 'llSubVolume' and method 'onSubVolumeClicked'");
    target.subVolumeLayout = Utils.castView(view, R.id.ll_sub_volume, "field 'llSubVolume'", LinearLayout.class);
    subVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubVolumeClick(v);
      }
    });
    // Found only to attach onRetryClick, so retryView is the one reference unbind has for clearing
    // this listener.
    view = Utils.findRequiredView(source, R.id.img_retry, "method 'onImgRetryClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fail_close, "method 'onTvCloseClicked'");
    failCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws IllegalStateException before touching any field.
    HDCompanyProjectionControllerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared first, then listeners are removed. Every saved view is non-null
    // here, because the constructor either set all ten or threw.
    target.backButton = null;
    target.playButton = null;
    target.payingTimeText = null;
    target.totalTimeText = null;
    target.seekBar = null;
    target.statusText = null;
    target.deviceNameText = null;
    target.tryLayout = null;
    target.qualityText = null;
    target.closeText = null;
    target.switchText = null;
    target.closeLayout = null;
    target.readyLayout = null;
    target.addVolumeLayout = null;
    target.subVolumeLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    playView.setOnClickListener(null);
    playView = null;
    qualityView.setOnClickListener(null);
    qualityView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    projectorCloseView.setOnClickListener(null);
    projectorCloseView = null;
    addVolumeView.setOnClickListener(null);
    addVolumeView = null;
    subVolumeView.setOnClickListener(null);
    subVolumeView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    failCloseView.setOnClickListener(null);
    failCloseView = null;
  }
}
