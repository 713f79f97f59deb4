/*
 * ButterKnife binder for TrainingDetailHeaderViewHolder. It assigns each annotated field from the
 * header's root view and attaches no click listeners. The constructor looks up every id as
 * required and casts it to the field's type. unbind nulls the same fields and can run only once
 * per binder.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;

/**
 * Only the target is kept, because there are no listeners to remove later.
 */
public class TrainingDetailHeaderViewHolder_ViewBinding implements Unbinder {
  private TrainingDetailHeaderViewHolder target;

  /**
   * Runs on the UI thread. A layout without one of these ids fails at bind time instead of leaving
   * that field null.
   */
  @UiThread
  public TrainingDetailHeaderViewHolder_ViewBinding(TrainingDetailHeaderViewHolder target,
      View source) {
    this.target = target;

    // Each call finds the id in the source view and casts it to the field's type in one step.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExcelent = Utils.findRequiredViewAsType(source, R.id.tv_excelent, "field 'tvExcelent'", TextView.class);
    target.tvUnknown = Utils.findRequiredViewAsType(source, R.id.tv_unknown, "field 'tvUnknown'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.imgCommented = Utils.findRequiredViewAsType(source, R.id.img_commented, "field 'imgCommented'", ImageView.class);
    // viewSplite is a plain View, so no cast is needed and findRequiredView is used alone.
    target.viewSplite = Utils.findRequiredView(source, R.id.view_splite, "field 'viewSplite'");
    target.tvTitleMark = Utils.findRequiredViewAsType(source, R.id.tv_title_mark, "field 'tvTitleMark'", TextView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The field name differs from the id: web_content is assigned to mEltalixWebView.
    target.mEltalixWebView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mEltalixWebView'", EltalixWebView.class);
  }

  /**
   * Clearing the fields drops the holder's references to the header views, including the web view.
   */
  @Override
  @CallSuper
  public void unbind() {
    TrainingDetailHeaderViewHolder target = this.target;
    // A second call finds target null and throws, which blocks double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvExcelent = null;
    target.tvUnknown = null;
    target.llTime = null;
    target.imgCommented = null;
    target.viewSplite = null;
    target.tvTitleMark = null;
    target.imgEmpty = null;
    target.llEmpty = null;
    target.mEltalixWebView = null;
  }
}
