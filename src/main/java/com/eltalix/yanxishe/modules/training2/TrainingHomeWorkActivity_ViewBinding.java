/*
 * Finds the activity's five views in the given source view and assigns them to its fields. Each
 * lookup is required, so a missing id fails in the constructor. unbind nulls those fields and
 * throws IllegalStateException if it is called a second time.
 */
package com.eltalix.yanxishe.modules.training2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class TrainingHomeWorkActivity_ViewBinding implements Unbinder {
  private TrainingHomeWorkActivity target;

  @UiThread
  public TrainingHomeWorkActivity_ViewBinding(TrainingHomeWorkActivity target, View source) {
    this.target = target;

    target.recyclerBody = Utils.findRequiredViewAsType(source, R.id.recycler_body, "field 'recyclerBody'", RecyclerView.class);
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.include_bottom, "field 'rlBottomView'", RelativeLayout.class);
    target.llback = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'llback'", ImageView.class);
    // viewStatus is assigned as a plain View without a type cast, because its field is declared as
    // View.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_moudle_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingHomeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw instead of clearing fields again.
    this.target = null;

    target.recyclerBody = null;
    target.rlBottomView = null;
    target.llback = null;
    target.viewStatus = null;
    target.tvTitle = null;
  }
}
