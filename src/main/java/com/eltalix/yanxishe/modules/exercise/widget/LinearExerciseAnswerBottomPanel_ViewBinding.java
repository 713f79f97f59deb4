/*
 * Connects a LinearExerciseAnswerBottomPanel to its child views. The constructor finds the praise
 * and collect buttons, the share and comment rows and the two count texts by id, and sends clicks
 * on both rows to the panel's onViewClicked. The one-argument constructor searches the panel
 * itself, since the panel holds its own children. unbind clears the fields and detaches both
 * listeners, and may run only once.
 */
package com.eltalix.yanxishe.modules.exercise.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.likebutton.LikeButtonView;

public class LinearExerciseAnswerBottomPanel_ViewBinding implements Unbinder {
  private LinearExerciseAnswerBottomPanel target;

  /**
   * shareView and commentView keep the clickable rows so unbind can detach their listeners after
   * the panel's fields are nulled.
   */
  private View shareView;

  private View commentView;

  @UiThread
  public LinearExerciseAnswerBottomPanel_ViewBinding(LinearExerciseAnswerBottomPanel target) {
    this(target, target);
  }

  @UiThread
  public LinearExerciseAnswerBottomPanel_ViewBinding(final LinearExerciseAnswerBottomPanel target, View source) {
    this.target = target;

    View view;
    target.imgLikeButton = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'imgLikeButton'", LikeButtonView.class);
    target.imgCollectButton = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollectButton'", LikeButtonView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout and throws, naming the field, if it is
    // not.
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    commentView = view;
    // Both rows call the same onViewClicked, and the clicked view passed in is what tells share
    // from comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tvCommentNumber'", TextView.class);
    target.tvPariseNum = Utils.findRequiredViewAsType(source, R.id.tv_parise_num, "field 'tvPariseNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinearExerciseAnswerBottomPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLikeButton = null;
    target.imgCollectButton = null;
    target.llShare = null;
    target.llComment = null;
    target.tvCommentNumber = null;
    target.tvPariseNum = null;

    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
