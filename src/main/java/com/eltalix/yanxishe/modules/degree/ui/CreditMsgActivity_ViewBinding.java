/*
 * Wires the target's layout views into its fields in the constructor and clears them in unbind,
 * which may run only once. The close button is both a field and a click source, while the two
 * share buttons are click sources only. All three clicks land in the target's onViewClicked, with
 * the clicked view passed in.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * Binds the credit card page's views and its three clicks (close, share to a chat, share to moments), as ButterKnife
 * generates it.
 */
public class CreditMsgActivity_ViewBinding<T extends CreditMsgActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View viewClose;

  private View viewWechatFriend;

  private View viewWechatCircle;

  @UiThread
  public CreditMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    // The debouncing listener ignores a further click on any debounced view until the main thread
    // has run its reset, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCreditTag = Utils.findRequiredViewAsType(source, R.id.iv_credit_tag, "field 'mIvCreditTag'", ImageView.class);
    target.mTvTitleTag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'mTvTitleTag'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'mTvTitleContent'", TextView.class);
    target.mRbBar = Utils.findRequiredViewAsType(source, R.id.rb_bar, "field 'mRbBar'", AppCompatRatingBar.class);
    target.mTvUserEx = Utils.findRequiredViewAsType(source, R.id.tv_user_ex, "field 'mTvUserEx'", TextView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mIvQr'", ImageView.class);
    target.mSvLayout = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mSvLayout'", LinearLayout.class);
    // No field holds this share button; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ib_wechat_friend, "method 'onViewClicked'");
    viewWechatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wechat_circle, "method 'onViewClicked'");
    viewWechatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the target from holding on to views after unbind.
    target.mIvClose = null;
    target.mIvCreditTag = null;
    target.mTvTitleTag = null;
    target.mTvName = null;
    target.mTvTitleContent = null;
    target.mRbBar = null;
    target.mTvUserEx = null;
    target.mTvQuestion = null;
    target.mTvContent = null;
    target.mIvQr = null;
    target.mSvLayout = null;

    // Each anonymous listener holds the target, so removing the listeners from the views drops
    // those references too.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewWechatFriend.setOnClickListener(null);
    viewWechatFriend = null;
    viewWechatCircle.setOnClickListener(null);
    viewWechatCircle = null;

    this.target = null;
  }
}
