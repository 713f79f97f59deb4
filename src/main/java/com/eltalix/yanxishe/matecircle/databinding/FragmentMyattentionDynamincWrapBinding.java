/*
 * Uses an XSwipeRefreshLayout as its root: getRoot returns the rootView field, typed as that
 * refresh layout so callers need no cast.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.template.widget.XSwipeRefreshLayout;

public final class FragmentMyattentionDynamincWrapBinding implements ViewBinding {
  @NonNull
  private XSwipeRefreshLayout rootView;

  @Override
  @NonNull
  public XSwipeRefreshLayout getRoot() {
    return rootView;
  }
}
