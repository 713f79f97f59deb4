/*
 * Binds DegreeActivity to its recycler view, status layout, paper-go row, paper info text and
 * degree dot. Debounced clicks on the paper-go row go to the no-argument onViewClicked. unbind
 * nulls those fields, removes the row's listener and throws if it is called again.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.Dot;

/**
 * Binds the degree screen. R is com.eltalix.yanxishe.person.R, so these ids must exist in that
 * package.
 */
public class DegreeActivity_ViewBinding implements Unbinder {
  private DegreeActivity target;

  private View paperGoView;

  public DegreeActivity_ViewBinding(final DegreeActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_degree_card, "field 'mRecyclerView'", RecyclerView.class);
    // statusLayout is taken as a plain View, with no type check or cast.
    target.statusLayout = Utils.findRequiredView(source, R.id.status_layout, "field 'statusLayout'");
    view = Utils.findRequiredView(source, R.id.ll_paper_go, "field 'mLLPaperGo' and method 'onViewClicked'");
    target.mLLPaperGo = view;
    paperGoView = view;
    // The handler takes no arguments, so the clicked view is dropped; only this one row calls it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mtvPaperInfo = Utils.findRequiredViewAsType(source, R.id.tv_paper_info, "field 'mtvPaperInfo'", TextView.class);
    target.mDegreeDot = Utils.findRequiredViewAsType(source, R.id.degree_dot, "field 'mDegreeDot'", Dot.class);
  }

  @Override
  public void unbind() {
    DegreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.statusLayout = null;
    target.mLLPaperGo = null;
    target.mtvPaperInfo = null;
    target.mDegreeDot = null;

    // paperGoView is used here instead of target.mLLPaperGo because that field was nulled just
    // above.
    paperGoView.setOnClickListener(null);
    paperGoView = null;
  }
}
