/*
 * Connects CardPieChartViewHolder to its layout. The constructor looks up the chart and the
 * caption by id and stores them in the holder's fields, failing if either id is absent or has
 * another view type. unbind clears both fields again.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.eltalix.yanxishe.R;

public class CardPieChartViewHolder_ViewBinding implements Unbinder {
  private CardPieChartViewHolder target;

  @UiThread
  public CardPieChartViewHolder_ViewBinding(CardPieChartViewHolder target, View source) {
    this.target = target;

    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardPieChartViewHolder target = this.target;
    // target is set to null below, so a second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.tvDes = null;
  }
}
