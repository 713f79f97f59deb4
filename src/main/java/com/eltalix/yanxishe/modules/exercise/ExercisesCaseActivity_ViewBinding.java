/*
 * Connects the case activity's title, custom title and web view fields to the views with the
 * matching IDs under the given root, and clears them on unbind.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;

public class ExercisesCaseActivity_ViewBinding implements Unbinder {
  private ExercisesCaseActivity target;

  @UiThread
  public ExercisesCaseActivity_ViewBinding(ExercisesCaseActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing view or a view of the wrong class fails
    // while binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_curstomer_title, "field 'tvUserTitle'", TextView.class);
    target.eltalixWebView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'eltalixWebView'", EltalixWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesCaseActivity target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvUserTitle = null;
    target.eltalixWebView = null;
  }
}
