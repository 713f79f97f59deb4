/*
 * Binds six views of the fragment, including a gallery list, a tab layout and an untyped guide
 * view. Clicks on the close image go to the fragment's onCloseClicked along with the clicked view.
 * Only the close image gets a listener; it is stored in viewSource so that unbind can remove the
 * listener after nulling the six fields.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.college.weight.gallery.GalleryRecyclerView;

public class CollegeBusinessFragment_ViewBinding implements Unbinder {
  private CollegeBusinessFragment target;

  private View viewSource;

  public CollegeBusinessFragment_ViewBinding(final CollegeBusinessFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.pagerIndexView = Utils.findRequiredViewAsType(source, R.id.tv_pager_index, "field 'tvPagerIndex'", TextView.class);
    target.galleryList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", GalleryRecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlToolbar'", RelativeLayout.class);
    // Kept as a plain View, so no cast or type check is done for the guide view.
    target.guideView = Utils.findRequiredView(source, R.id.guide_view, "field 'guideView'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.st_tab, "field 'smTab'", TabLayout.class);
    // Only the listener needs this view, so it gets no field in the fragment.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseButtonClicked'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The v passed on is the close image, since this listener is attached to no other view.
        target.onCloseClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollegeBusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.pagerIndexView = null;
    target.galleryList = null;
    target.titleLayout = null;
    target.guideView = null;
    target.tabLayout = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
