/*
 * Binds the views of UserPortrayalActivity: the constructor looks up the tag grid and complete
 * button by id, stores them in the activity's fields, and routes clicks on the complete button and
 * the ignore link to onViewClicked. It keeps its own references to both clickable views so unbind
 * can detach their listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.eltalix.yanxishe.modules.account.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class UserPortrayalActivity_ViewBinding implements Unbinder {
  private UserPortrayalActivity target;

  private View buttonCompleteView;

  private View ignoreView;

  @UiThread
  public UserPortrayalActivity_ViewBinding(final UserPortrayalActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerTag = Utils.findRequiredViewAsType(source, R.id.recycler_tag, "field 'recyclerTag'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_complete, "field 'buttonComplete' and method 'onViewClicked'");
    target.buttonComplete = Utils.castView(view, R.id.button_complete, "field 'buttonComplete'", Button.class);
    buttonCompleteView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not submit the tag
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ignore link has no field in the activity, only a click handler, so its reference is kept
    // only here.
    view = Utils.findRequiredView(source, R.id.tv_ignore, "method 'onViewClicked'");
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPortrayalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so a second unbind hits the check above.
    this.target = null;

    target.recyclerTag = null;
    target.buttonComplete = null;

    // Removing the listeners stops the views from still calling into the activity after unbind.
    buttonCompleteView.setOnClickListener(null);
    buttonCompleteView = null;

    ignoreView.setOnClickListener(null);
    ignoreView = null;
  }
}
