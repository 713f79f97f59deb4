/*
 * ButterKnife binder that connects HomeWorkViewHolder's annotated fields and click methods to its
 * item view. The constructor looks up each required id in the source view, casts it and assigns it
 * to the holder. For the four clickable views it also keeps the view and attaches a listener that
 * calls the holder's handler. unbind reverses this by nulling every field and detaching every
 * listener, and it can run only once per binder.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * Holds the target and the clicked views only so that unbind can clear them.
 */
public class HomeWorkViewHolder_ViewBinding implements Unbinder {
  private HomeWorkViewHolder target;

  /**
   * Views kept separately from the holder's fields so their listeners can still be removed after
   * those fields are nulled.
   */
  private View viewLlPraise;

  private View viewFlContent;

  private View viewTvCommentNumber;

  private View viewImgComment;

  /**
   * Runs on the UI thread. Every lookup is required, so a layout that lacks any of these ids fails
   * here instead of leaving a null field.
   */
  @UiThread
  public HomeWorkViewHolder_ViewBinding(final HomeWorkViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvThum = Utils.findRequiredViewAsType(source, R.id.tv_thum, "field 'tvThum'", TextView.class);
    // Clickable views are fetched and cast in two steps because the plain View is also needed to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onLlPraiseClicked'");
    target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    viewLlPraise = view;
    // The debouncing listener drops a click that follows another too quickly, which keeps a quick
    // double tap from toggling the thumb twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPraiseClicked();
      }
    });
    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
    target.imgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'imgMark'", ImageView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.rlGetMore = Utils.findRequiredViewAsType(source, R.id.rl_get_more, "field 'rlGetMore'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_content, "field 'flContent' and method 'onRlGetMoreClicked'");
    target.flContent = Utils.castView(view, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    viewFlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlGetMoreClicked();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExcelent = Utils.findRequiredViewAsType(source, R.id.tv_excelent, "field 'tvExcelent'", TextView.class);
    target.tvUnknown = Utils.findRequiredViewAsType(source, R.id.tv_unknown, "field 'tvUnknown'", TextView.class);
    // img_comment and tv_comment_number, bound below, both call onComentClick, so either view
    // opens the comment view of the detail page.
    view = Utils.findRequiredView(source, R.id.img_comment, "field 'imgComment' and method 'onComentClick'");
    target.imgComment = Utils.castView(view, R.id.img_comment, "field 'imgComment'", ImageView.class);
    viewImgComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComentClick();
      }
    });
    target.imgThum = Utils.findRequiredViewAsType(source, R.id.img_thum, "field 'imgThum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNumber' and method 'onComentClick'");
    target.tvCommentNumber = Utils.castView(view, R.id.tv_comment_number, "field 'tvCommentNumber'", TextView.class);
    viewTvCommentNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComentClick();
      }
    });
  }

  /**
   * A second call finds target null and throws, which blocks double unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeWorkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThum = null;
    target.llPraise = null;
    target.tvNames = null;
    target.imgMark = null;
    target.tvAnswer = null;
    target.rlGetMore = null;
    target.flContent = null;
    target.tvTime = null;
    target.tvExcelent = null;
    target.tvUnknown = null;
    target.imgComment = null;
    target.imgThum = null;
    target.tvCommentNumber = null;

    // Removing listeners stops the anonymous listeners, which capture the holder, from calling it
    // after unbind.
    viewLlPraise.setOnClickListener(null);
    viewLlPraise = null;
    viewFlContent.setOnClickListener(null);
    viewFlContent = null;
    viewTvCommentNumber.setOnClickListener(null);
    viewTvCommentNumber = null;
    viewImgComment.setOnClickListener(null);
    viewImgComment = null;
  }
}
