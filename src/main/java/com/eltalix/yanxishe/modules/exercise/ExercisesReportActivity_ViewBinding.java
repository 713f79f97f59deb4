/*
 * Binds ExercisesReportActivity's six annotated view fields: the constructor looks each one up by
 * id inside source and casts it to the field's type, and unbind sets them all back to null.
 * findRequiredViewAsType fails when a view is missing, so the layout must contain every id listed.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ExercisesReportActivity_ViewBinding implements Unbinder {
  private ExercisesReportActivity target;

  @UiThread
  public ExercisesReportActivity_ViewBinding(ExercisesReportActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvReportCategory = Utils.findRequiredViewAsType(source, R.id.rv_report_category, "field 'rvReportCategory'", RecyclerView.class);
    target.etReportReason = Utils.findRequiredViewAsType(source, R.id.et_report_reason, "field 'etReportReason'", EditText.class);
    target.tvEtProgress = Utils.findRequiredViewAsType(source, R.id.tv_et_progress, "field 'tvEtProgress'", TextView.class);
    target.rvUpdateImgs = Utils.findRequiredViewAsType(source, R.id.rv_update_imgs, "field 'rvUpdateImgs'", RecyclerView.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesReportActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rvReportCategory = null;
    target.etReportReason = null;
    target.tvEtProgress = null;
    target.rvUpdateImgs = null;
    target.nsvRoot = null;
  }
}
