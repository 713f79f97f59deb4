/*
 * Connects TrainingWordDetailActivityV4's rootLayout and praiseTextView to views in source and
 * sends taps on rl_thum and rl_comment to onPraiseClick and onCommentClick. unbind clears the
 * fields and listeners and throws if called twice.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class TrainingWordDetailActivityV4_ViewBinding implements Unbinder {
  private TrainingWordDetailActivityV4 target;

  private View thumView;

  private View commentView;

  public TrainingWordDetailActivityV4_ViewBinding(final TrainingWordDetailActivityV4 target,
      View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredView(source, R.id.rl_rooter, "field 'mRootView'");
    target.praiseTextView = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    // rl_thum and rl_comment are not kept on the activity; thumView and commentView hold them only
    // so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.rl_thum, "method 'onLlThumClicked'");
    thumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPraiseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onLlCommentClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the praise handler, onCommentClick receives the tapped view.
        target.onCommentClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrainingWordDetailActivityV4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.praiseTextView = null;

    thumView.setOnClickListener(null);
    thumView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
