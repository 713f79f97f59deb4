/*
 * Butter Knife binder for AbsDataListCollapsingHeaderActivityV2: the constructor fills the
 * activity's six view fields from the given root view, and unbind clears them again.
 */
package com.eltalix.yanxishe.base.simplelist;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;

public class AbsDataListCollapsingHeaderActivityV2_ViewBinding implements Unbinder {
  private AbsDataListCollapsingHeaderActivityV2 target;

  @UiThread
  public AbsDataListCollapsingHeaderActivityV2_ViewBinding(
      AbsDataListCollapsingHeaderActivityV2 target, View source) {
    this.target = target;

    // Each lookup fails at bind time, naming the field in the message, if the ID is missing from
    // the layout or holds a view of another type.
    target.mWebImageViewTopic = Utils.findRequiredViewAsType(source, R.id.img_topic, "field 'mWebImageViewTopic'", WebImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'mSrlRoot'", XSwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_common_top_navigation, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsDataListCollapsingHeaderActivityV2 target = this.target;
    // unbind may run only once: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any of its listeners or callbacks that
    // run later would dereference null.
    target.mWebImageViewTopic = null;
    target.mRecyclerView = null;
    target.mSrlRoot = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.toolbar = null;
  }
}
