/*
 * Connects TuitionRefundActivity's annotated fields to views in its layout and routes clicks on
 * the refund button to onViewClicked. The constructor fills every field and attaches the click
 * listener. unbind undoes this once, nulling the fields and removing the listener, and a second
 * call throws.
 */
package com.eltalix.yanxishe.modules.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class TuitionRefundActivity_ViewBinding implements Unbinder {
  private TuitionRefundActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View btActionRefundView;

  @UiThread
  public TuitionRefundActivity_ViewBinding(TuitionRefundActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuitionRefundActivity_ViewBinding(final TuitionRefundActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // Looks the button up once and uses it both for the field and for the click listener. The
    // description names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.bv_action_refund, "field 'btActionRefund' and method 'onViewClicked'");
    target.btActionRefund = Utils.castView(view, R.id.bv_action_refund, "field 'btActionRefund'", Button.class);
    btActionRefundView = view;
    // The debouncing listener filters repeated clicks in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", LinearLayout.class);
    target.imgRefundIcon = Utils.findRequiredViewAsType(source, R.id.img_refund_icon, "field 'imgRefundIcon'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvExplainDetail = Utils.findRequiredViewAsType(source, R.id.tv_explain_detail, "field 'tvExplainDetail'", TextView.class);
    target.tvRefundInfo = Utils.findRequiredViewAsType(source, R.id.tv_refund_info, "field 'tvRefundInfo'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuitionRefundActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.etReason = null;
    target.btActionRefund = null;
    target.rlEdit = null;
    target.imgRefundIcon = null;
    target.tvStatus = null;
    target.tvExplainDetail = null;
    target.tvRefundInfo = null;
    target.llStatus = null;

    btActionRefundView.setOnClickListener(null);
    btActionRefundView = null;
  }
}
