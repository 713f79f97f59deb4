/*
 * Binds the document fragment's views from its root view. It finds the slide list, the order
 * layout, the floating button and the order text, assigns them to the fragment's fields, and
 * routes button clicks to onFabClick. unbind reverses all of this by clearing the fields and the
 * click listener, and it may run only once.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eltalix.yanxishe.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class VideoDocFragment_ViewBinding implements Unbinder {
  private VideoDocFragment target;

  private View fabView;

  public VideoDocFragment_ViewBinding(final VideoDocFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different class. The
    // quoted string is the description used in that failure.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ppt, "field 'mRvPPT'", FastScrollRecyclerView.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_doc_order, "field 'mLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_to_index, "field 'mFab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab_to_index, "field 'mFab'", FloatingActionButton.class);
    // Kept here so that unbind can detach the listener after target.fab has already been cleared.
    fabView = view;
    // DebouncingOnClickListener ignores taps that repeat in quick succession, so a burst of taps
    // reaches onFabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClick(v);
      }
    });
    target.orderText = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDocFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.orderLayout = null;
    target.fab = null;
    target.orderText = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, which is
    // captured in the final parameter.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
