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
   * Kept so unbind can remove the click listener from the button.
   */
  private View refundKnowView;

  public RefundApplyStatusActivity_ViewBinding(final RefundApplyStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // One view is both the btKnowed field and the click target for onKnowButtonClick, so the
    // message names both.
    view = Utils.findRequiredView(source, R.id.btn_refund_know, "field 'btKnowed' and method 'onKnowButtonClick'");
    target.btKnowed = Utils.castView(view, R.id.btn_refund_know, "field 'btKnowed'", Button.class);
    refundKnowView = view;
    // Debounced so quick repeat taps do not call onKnowButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnowButtonClick();
      }
    });
    target.refundStatusLayout = Utils.findRequiredViewAsType(source, R.id.rl_refund_status, "field 'refundStatusLayout'", RelativeLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.iv_refund_status, "field 'statusIv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_refund_name, "field 'tvName'", TextView.class);
    target.statusDesc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'statusDesc'", TextView.class);
    target.tvRefunding = Utils.findRequiredViewAsType(source, R.id.tv_refund_result_ing, "field 'tvRefunding'", TextView.class);
    target.tvRefunded = Utils.findRequiredViewAsType(source, R.id.tv_refund_result_end, "field 'tvRefunded'", TextView.class);
    // line_2 and dot_3 are bound as plain View with no cast.
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.dot_3 = Utils.findRequiredView(source, R.id.dot_3, "field 'dot_3'");
    target.ivRefundingArrow = Utils.findRequiredViewAsType(source, R.id.iv_refund_ing_arrow, "field 'ivRefundingArrow'", ImageView.class);
    target.ivRefundendArrow = Utils.findRequiredViewAsType(source, R.id.iv_refund_end_arrow, "field 'ivRefundendArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    RefundApplyStatusActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btKnowed = null;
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

    // Removing the listener drops the anonymous class's reference to target. The button itself is
    // reached through refundKnowView because btKnowed is already null.
    refundKnowView.setOnClickListener(null);
    refundKnowView = null;
  }
}
