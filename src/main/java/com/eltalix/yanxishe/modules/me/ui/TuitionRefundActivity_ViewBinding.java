/*
 * Butter Knife binding for TuitionRefundActivity. The constructor assigns the toolbar title, the
 * reason input and its counter, the scroll and root layouts, and the refund status views from
 * source to the activity's fields. It also wires two buttons: the refund action calls
 * onViewClicked and the know button calls onKnowButtonClick, each through a debouncing listener.
 * unbind nulls every field, then detaches both listeners. Any required view that is missing or of
 * the wrong type makes the constructor throw.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.person.R;

public class TuitionRefundActivity_ViewBinding implements Unbinder {
  private TuitionRefundActivity target;

  /**
   * Holds the refund action button so unbind can remove its listener.
   */
  private View actionRefundView;

  /**
   * Holds the know button so unbind can remove its listener.
   */
  private View refundKnowView;

  public TuitionRefundActivity_ViewBinding(final TuitionRefundActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView and castView run as separate steps, so the same view is both stored in a
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.bt_action_refund, "field 'btActionRefund' and method 'onViewClicked'");
    target.btActionRefund = Utils.castView(view, R.id.bt_action_refund, "field 'btActionRefund'", Button.class);
    actionRefundView = view;
    // Rapid repeated taps on the action button are merged until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refund_know, "field 'btKnowed' and method 'onKnowButtonClick'");
    target.btKnowed = Utils.castView(view, R.id.btn_refund_know, "field 'btKnowed'", Button.class);
    refundKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler also takes no view, unlike the same button's binding in
        // RefundApplyStatusActivity_ViewBinding, which passes it.
        target.onKnowButtonClick();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_reason_layout, "field 'llContent'", LinearLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et_refund_reason, "field 'et'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.tv_refund_text_num, "field 'num'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rootView'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_refund, "field 'scrollView'", ScrollView.class);
    target.refundStatusLayout = Utils.findRequiredViewAsType(source, R.id.rl_refund_status, "field 'refundStatusLayout'", RelativeLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.iv_refund_status, "field 'statusIv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_refund_name, "field 'tvName'", TextView.class);
    target.statusDesc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'statusDesc'", TextView.class);
    target.tvRefunding = Utils.findRequiredViewAsType(source, R.id.tv_refund_result_ing, "field 'tvRefunding'", TextView.class);
    target.tvRefunded = Utils.findRequiredViewAsType(source, R.id.tv_refund_result_end, "field 'tvRefunded'", TextView.class);
    // line_2 and dot_3 need no specific type, so they stay plain View.
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.dot_3 = Utils.findRequiredView(source, R.id.dot_3, "field 'dot_3'");
    target.ivRefundingArrow = Utils.findRequiredViewAsType(source, R.id.iv_refund_ing_arrow, "field 'ivRefundingArrow'", ImageView.class);
    target.ivRefundendArrow = Utils.findRequiredViewAsType(source, R.id.iv_refund_end_arrow, "field 'ivRefundendArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    TuitionRefundActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.btActionRefund = null;
    target.btKnowed = null;
    target.llContent = null;
    target.et = null;
    target.num = null;
    target.rootView = null;
    target.scrollView = null;
    target.refundStatusLayout = null;
    target.statusIv = null;
    target.tvName = null;
    target.statusDesc = null;
    target.tvRefunding = null;
    target.tvRefunded = null;
    target.line_2 = null;
    target.dot_3 = null;
    target.ivRefundingArrow = null;
    target.ivRefundendArrow = null;

    // Both listeners are removed after the fields are cleared, using the references kept here, so
    // neither button keeps the activity reachable.
    actionRefundView.setOnClickListener(null);
    actionRefundView = null;
    refundKnowView.setOnClickListener(null);
    refundKnowView = null;
  }
}
