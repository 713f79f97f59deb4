/*
 * Binds the fields of ExerciseMyAnswerHodler to views found by id in the item view and connects
 * three of those views to its click handlers. The constructor fills every field and keeps the
 * three clickable views in its own fields. unbind later clears the holder fields and those
 * listeners, and it may run only once per binding.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ExerciseMyAnswerHodler_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ExerciseMyAnswerHodler target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the holder fields
   * are cleared.
   */
  private View viewTvTeacherComment;

  private View viewTvRevise;

  private View viewLlRoot;

  @UiThread
  public ExerciseMyAnswerHodler_ViewBinding(final ExerciseMyAnswerHodler target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws during construction,
    // and the quoted field name appears in the message.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCustomerTitle = Utils.findRequiredViewAsType(source, R.id.tv_customer_title, "field 'tvCustomerTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    // A view that both fills a field and handles clicks is found once, cast for the field, then
    // given a listener. DebouncingOnClickListener suppresses rapid repeat taps before it calls the
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_teacher_comment, "field 'tvTeacherComment' and method 'onTvTeacherCommentClicked'");
    target.tvTeacherComment = Utils.castView(view, R.id.tv_teacher_comment, "field 'tvTeacherComment'", TextView.class);
    viewTvTeacherComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvTeacherCommentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revise, "field 'tvRevise' and method 'onTvReviseClicked'");
    target.tvRevise = Utils.castView(view, R.id.tv_revise, "field 'tvRevise'", TextView.class);
    viewTvRevise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvReviseClicked();
      }
    });
    target.tvMarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_mark_title, "field 'tvMarkTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onLlRootClicked'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    viewLlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlRootClicked();
      }
    });
    target.imgPass = Utils.findRequiredViewAsType(source, R.id.img_pass, "field 'imgPass'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseMyAnswerHodler target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvTitle = null;
    target.tvCustomerTitle = null;
    target.rlTitle = null;
    target.tvContent = null;
    target.tvMark = null;
    target.tvTeacherComment = null;
    target.tvRevise = null;
    target.tvMarkTitle = null;
    target.llRoot = null;
    target.imgPass = null;

    // Detaching the listeners stops these views from calling into the released holder.
    viewTvTeacherComment.setOnClickListener(null);
    viewTvTeacherComment = null;
    viewTvRevise.setOnClickListener(null);
    viewTvRevise = null;
    viewLlRoot.setOnClickListener(null);
    viewLlRoot = null;
  }
}
