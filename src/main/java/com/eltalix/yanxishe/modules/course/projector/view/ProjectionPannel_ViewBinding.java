/*
 * Fills ProjectionPannel's bound fields and wires its click handlers to views found under a root
 * view. The constructor looks up ten fields and attaches debouncing click listeners to eight
 * views, each calling one panel method. Three of those views call onTvCloseClicked. Each clickable
 * view is kept in a field of this binding so unbind can detach its listener. unbind clears the
 * target first, then nulls the panel's fields and removes every listener. A second unbind call
 * throws.
 */
package com.eltalix.yanxishe.modules.course.projector.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ProjectionPannel_ViewBinding implements Unbinder {
  private ProjectionPannel target;

  /**
   * These references let unbind remove listeners, including those on img_retry and tv_fail_close,
   * which have no field on the panel.
   */
  private View qualityView;
  private View closeView;
  private View switchView;
  private View closeLayoutView;
  private View addVolumeView;
  private View subVolumeView;
  private View retryView;
  private View failCloseView;


  @UiThread
  public ProjectionPannel_ViewBinding(ProjectionPannel target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTvName = Utils.findRequiredViewAsType(source, R.id.tv_tv_name, "field 'tvTvName'", TextView.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_project_try, "field 'llRetry'", ViewGroup.class);
    View view;
    // One lookup serves both the field and the click handler: findRequiredView throws if the id is
    // missing, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_qulity, "field 'tvQulity' and method 'onTvQulityClicked'");
    target.tvQulity = Utils.castView(view, R.id.tv_qulity, "field 'tvQulity'", TextView.class);
    qualityView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // re-enables clicks after the previous one, so fast repeated taps on debounced views trigger
    // only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvQulityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onTvCloseClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onTvSwitchClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSwitchClicked();
      }
    });
    // The close layout is both a field, hidden or shown by setStatus, and a close trigger, so it
    // needs its own lookup and listener.
    view = Utils.findRequiredView(source, R.id.cl_projector_close, "field 'clProjectorClose' and method 'onTvCloseClicked'");
    target.clProjectorClose = Utils.castView(view, R.id.cl_projector_close, "field 'clProjectorClose'", ViewGroup.class);
    closeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCloseClicked();
      }
    });
    target.llProjectReady = Utils.findRequiredViewAsType(source, R.id.ll_project_ready, "field 'llProjectReady'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_add_volume, "field 'llAddVolume' and method 'onAddVolumeClicked'");
    target.llAddVolume = Utils.castView(view, R.id.ll_add_volume, "field 'llAddVolume'", LinearLayout.class);
    addVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVolumeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sub_volume, "field 'llSubVolume' and method 'onSubVolumeClicked'");
    target.llSubVolume = Utils.castView(view, R.id.ll_sub_volume, "field 'llSubVolume'", LinearLayout.class);
    subVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubVolumeClicked();
      }
    });


    // Retry and the failure close view are bound only for clicks, so the description names just
    // the method.
    view = Utils.findRequiredView(source,R.id.img_retry, "method 'onImgRetryClicked'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgRetryClicked();
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_fail_close, "method 'onTvCloseClicked'");
    failCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectionPannel target = this.target;
    // A cleared target means unbind already ran, so a second call fails instead of repeating the
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvTvName = null;
    target.llRetry = null;
    target.tvQulity = null;
    target.tvClose = null;
    target.tvSwitch = null;
    target.clProjectorClose = null;
    target.llProjectReady = null;
    target.llAddVolume = null;
    target.llSubVolume = null;


    // These views are non-null here because the constructor assigns all eight before it returns. A
    // missing view throws in the constructor, so no binding exists to unbind.
    qualityView.setOnClickListener(null);
    qualityView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    closeLayoutView.setOnClickListener(null);
    closeLayoutView = null;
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
