/*
 * Connects CampHoldMode's annotated fields to the views looked up by id in the item view. It
 * routes taps on cv_count to the holder's onClick through a debouncing listener. unbind reverses
 * both steps: it nulls the fields and removes the listener, and calling it a second time throws.
 */
package com.eltalix.yanxishe.modules.camp;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.Dot;

public class CampHoldMode_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the holder's fields; set to null once unbinding starts.
   */
  private CampHoldMode target;

  /**
   * The clickable view is kept so that unbind can remove its listener.
   */
  private View countView;

  @UiThread
  public CampHoldMode_ViewBinding(final CampHoldMode target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the given description in the message; the
    // AsType variants below also check the view's class.
    target.LineTime = Utils.findRequiredView(source, R.id.line_time, "field 'LineTime'");
    target.DotTime = Utils.findRequiredViewAsType(source, R.id.dot_camp_time, "field 'DotTime'", Dot.class);
    target.mTvCampTime = Utils.findRequiredViewAsType(source, R.id.tv_camp_time, "field 'mTvCampTime'", TextView.class);
    target.mIvOfflineImage = Utils.findRequiredViewAsType(source, R.id.iv_offline_image, "field 'mIvOfflineImage'", ImageView.class);
    target.mTvCampTitle = Utils.findRequiredViewAsType(source, R.id.tv_camp_title, "field 'mTvCampTitle'", TextView.class);
    target.mTvCampName = Utils.findRequiredViewAsType(source, R.id.tv_camp_name, "field 'mTvCampName'", TextView.class);
    target.mTvCampPosition = Utils.findRequiredViewAsType(source, R.id.tv_camp_position, "field 'mTvCampPosition'", TextView.class);
    target.mTvCampPercent = Utils.findRequiredViewAsType(source, R.id.tv_camp_percent, "field 'mTvCampPercent'", TextView.class);
    target.mProgressCompBar = Utils.findRequiredViewAsType(source, R.id.progress_comp_bar, "field 'mProgressCompBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.cv_count, "method 'onClick'");
    countView = view;
    // The debouncing listener drops a tap that follows another too quickly, so a double tap does
    // not open the catalogue twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CampHoldMode target = this.target;
    // A second unbind fails fast here instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a failure partway through still counts as
    // unbound.
    this.target = null;

    target.LineTime = null;
    target.DotTime = null;
    target.mTvCampTime = null;
    target.mIvOfflineImage = null;
    target.mTvCampTitle = null;
    target.mTvCampName = null;
    target.mTvCampPosition = null;
    target.mTvCampPercent = null;
    target.mProgressCompBar = null;

    // The listener is removed so the view no longer holds a reference to the holder through the
    // click callback.
    countView.setOnClickListener(null);
    countView = null;
  }
}
