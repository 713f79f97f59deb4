/*
 * Wires the eleven views of an answer-input card into the fields of a CardAnswerViewInputHolder,
 * and clears them again later. The constructor looks up each view by id inside the given item view
 * and stores it on the holder. unbind drops every reference and may run only once per binding.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.web.EltalixWebView;

public class CardAnswerViewInputHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which marks the binding as spent.
   */
  private CardAnswerViewInputHolder holder;

  @UiThread
  public CardAnswerViewInputHolder_ViewBinding(CardAnswerViewInputHolder holder, View view) {
    this.holder = holder;

    // Each lookup throws an exception if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that message. Field and id names differ in
    // places, such as tvEditAction bound to tv_action.
    holder.tvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    holder.tvTipsContent = Utils.findRequiredViewAsType(view, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
    holder.tvTitleMark = Utils.findRequiredViewAsType(view, R.id.tv_title_mark, "field 'tvTitleMark'", TextView.class);
    holder.tvEditAction = Utils.findRequiredViewAsType(view, R.id.tv_action, "field 'tvEditAction'", TextView.class);
    holder.llTipsSpace = Utils.findRequiredViewAsType(view, R.id.ll_answer_tip, "field 'llTipsSpace'", LinearLayout.class);
    holder.imgStatus = Utils.findRequiredViewAsType(view, R.id.img_status, "field 'imgStatus'", ImageView.class);
    holder.imgReviewd = Utils.findRequiredViewAsType(view, R.id.img_teacher_reviewd, "field 'imgReviewd'", ImageView.class);
    holder.eltalixWebView = Utils.findRequiredViewAsType(view, R.id.web, "field 'eltalixWebView'", EltalixWebView.class);
    holder.rlWebContainer = Utils.findRequiredViewAsType(view, R.id.rl_web_container, "field 'rlWebContainer'", FrameLayout.class);
    holder.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycle_header_list, "field 'recyclerView'", RecyclerView.class);
    holder.tvEmptyHint = Utils.findRequiredViewAsType(view, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAnswerViewInputHolder holder = this.holder;
    // A second unbind call finds the holder already null and throws rather than silently doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // This is cleared before the fields so that any later unbind call hits the check above.
    this.holder = null;

    holder.tvTips = null;
    holder.tvTipsContent = null;
    holder.tvTitleMark = null;
    holder.tvEditAction = null;
    holder.llTipsSpace = null;
    holder.imgStatus = null;
    holder.imgReviewd = null;
    holder.eltalixWebView = null;
    holder.rlWebContainer = null;
    holder.recyclerView = null;
    holder.tvEmptyHint = null;
  }
}
