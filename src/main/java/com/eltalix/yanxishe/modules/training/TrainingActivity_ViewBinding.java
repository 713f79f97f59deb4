/*
 * Binds the views of a TrainingActivity. The constructor looks up eight views by id in the given
 * source view and assigns them to the activity's fields, and unbind clears those same fields. The
 * binding keeps a reference to the activity until unbind, which may run only once.
 */
package com.eltalix.yanxishe.modules.training;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class TrainingActivity_ViewBinding implements Unbinder {
  private TrainingActivity target;

  @UiThread
  public TrainingActivity_ViewBinding(TrainingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source or the view is not of the
    // requested class, and the quoted field name appears in that error message.
    target.recyclerBody = Utils.findRequiredViewAsType(source, R.id.recycler_body, "field 'recyclerBody'", RecyclerView.class);
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.include_bottom, "field 'rlBottomView'", RelativeLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    // viewTitleBar and viewStatus stay plain View references, so no class check is made for them.
    target.viewTitleBar = Utils.findRequiredView(source, R.id.include_titlebar, "field 'viewTitleBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_moudle_title, "field 'tvTitle'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBody = null;
    target.rlBottomView = null;
    target.mImgBack = null;
    target.viewTitleBar = null;
    target.tvTitle = null;
    target.tvPercent = null;
    target.progress = null;
    target.viewStatus = null;
  }
}
