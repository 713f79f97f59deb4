/*
 * Connects each view field of the answer detail activity to the view with the matching ID under
 * the given root, and clears those fields on unbind.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.modules.comment.CommentView;
import com.eltalix.yanxishe.modules.exercise.widget.LinearExerciseAnswerBottomPanel;

public class ExercisesAnswerDetailActivity_ViewBinding implements Unbinder {
  private ExercisesAnswerDetailActivity target;

  @UiThread
  public ExercisesAnswerDetailActivity_ViewBinding(ExercisesAnswerDetailActivity target,
      View source) {
    this.target = target;

    // Every lookup is required and typed, so a missing view or a view of the wrong class fails
    // here, before the activity uses it.
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_exercises, "field 'mCommentView'", CommentView.class);
    target.xsrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'xsrlRoot'", XSwipeRefreshLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearExerciseAnswerBottomPanel.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_excellent_answer_empty, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesAnswerDetailActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentView = null;
    target.xsrlRoot = null;
    target.llBottom = null;
    target.tvError = null;
    target.tvTitle = null;
    target.emptyLayout = null;
  }
}
