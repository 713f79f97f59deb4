/*
 * Assigns the title TextView, web view and answer-mark TextView of a
 * TrainingFullContentPreviewActivity from a source view, and nulls them again on unbind.
 */
package com.eltalix.yanxishe.modules.training;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;

public class TrainingFullContentPreviewActivity_ViewBinding implements Unbinder {
  private TrainingFullContentPreviewActivity target;

  @UiThread
  public TrainingFullContentPreviewActivity_ViewBinding(TrainingFullContentPreviewActivity target,
      View source) {
    this.target = target;

    // Lookups throw if an id is missing or of the wrong type, so the layout must contain all three
    // views.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.timi_training_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.eltalixWebVie = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'eltalixWebVie'", EltalixWebView.class);
    target.tvTitleMark = Utils.findRequiredViewAsType(source, R.id.tv_title_mark, "field 'tvTitleMark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingFullContentPreviewActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.eltalixWebVie = null;
    target.tvTitleMark = null;
  }
}
