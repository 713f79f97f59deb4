/*
 * Connects CardReviewViewHolder to its layout by id. The root and the week marker are bound as
 * plain views, the captions, content, actions and guide as text views, and the edit area as a
 * linear layout. Each lookup fails if the id is absent or has another view type. unbind nulls all
 * eight fields, so the holder no longer references the layout.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardReviewViewHolder_ViewBinding implements Unbinder {
  private CardReviewViewHolder target;

  @UiThread
  public CardReviewViewHolder_ViewBinding(CardReviewViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.ll_root, "field 'rootView'");
    target.viewWeekTimeMark = Utils.findRequiredView(source, R.id.view_week_time_mark, "field 'viewWeekTimeMark'");
    target.tvWeekDes = Utils.findRequiredViewAsType(source, R.id.tv_week_des, "field 'tvWeekDes'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvActionBig = Utils.findRequiredViewAsType(source, R.id.tv_action_big, "field 'tvActionBig'", TextView.class);
    target.tvGuideDes = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuideDes'", TextView.class);
    target.llEditSpace = Utils.findRequiredViewAsType(source, R.id.ll_content_edit, "field 'llEditSpace'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardReviewViewHolder target = this.target;
    // After the first unbind, target is null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.viewWeekTimeMark = null;
    target.tvWeekDes = null;
    target.tvAction = null;
    target.tvContent = null;
    target.tvActionBig = null;
    target.tvGuideDes = null;
    target.llEditSpace = null;
  }
}
