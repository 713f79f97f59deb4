/*
 * Butter Knife binding for RefundApplyStatusActivity. The constructor assigns the refund status
 * views found in source to the activity's fields and wires the know button to onKnowButtonClick
 * through a debouncing listener. unbind clears every field and detaches that listener.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.person.R;

public class RefundApplyStatusActivity_ViewBinding implements Unbinder {
  private RefundApplyStatusActivity target;

  /**
   * The button is kept here so unbind can remove its click listener after the activity's fields
   * are nulled.
   */
  private View refundKnowView;

  public RefundApplyStatusActivity_ViewBinding(final RefundApplyStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text only feeds the exception message thrown when the view is missing or cannot
    // be cast.
    view = Utils.findRequiredView(source, R.id.btn_refund_know, "field 'btKnowed' and method 'onKnowButtonClick'");
    target.knowButton = Utils.castView(view, R.id.btn_refund_know, "field 'btKnowed'", Button.class);
    refundKnowView = view;
    // The debouncing listener ignores repeated clicks until the main thread re-enables it, so
    // quick double taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnowButtonClick(v);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.rl_refund_status, "field 'refundStatusLayout'", RelativeLayout.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.iv_refund_status, "field 'statusIv'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.tv_refund_name, "field 'tvName'", TextView.class);
    target.statusDescText = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'statusDesc'", TextView.class);
    target.ingResultText = Utils.findRequiredViewAsType(source, R.id.tv_refund_result_ing, "field 'tvRefunding'", TextView.class);
    target.endResultText = Utils.findRequiredViewAsType(source, R.id.tv_refund_result_end, "field 'tvRefunded'", TextView.class);
    // line_2 and dot_3 are bound as plain View, since no specific type is required.
    target.ingLine = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.endDot = Utils.findRequiredView(source, R.id.dot_3, "field 'dot_3'");
    target.ingArrow = Utils.findRequiredViewAsType(source, R.id.iv_refund_ing_arrow, "field 'ivRefundingArrow'", ImageView.class);
    target.endArrow = Utils.findRequiredViewAsType(source, R.id.iv_refund_end_arrow, "field 'ivRefundendArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    RefundApplyStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.knowButton = null;
    target.statusLayout = null;
    target.statusIcon = null;
    target.nameText = null;
    target.statusDescText = null;
    target.ingResultText = null;
    target.endResultText = null;
    target.ingLine = null;
    target.endDot = null;
    target.ingArrow = null;
    target.endArrow = null;

    // Clearing the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    refundKnowView.setOnClickListener(null);
    refundKnowView = null;
  }
}
