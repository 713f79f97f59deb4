/*
 * Implements ViewBinding with getRoot returning an XSwipeRefreshLayout field; no child views or
 * inflate and bind factories are declared.
 */
package com.eltalix.yanxishe.common.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.template.widget.XSwipeRefreshLayout;

public final class LayoutRefreshComposeViewBinding implements ViewBinding {
  @NonNull
  private XSwipeRefreshLayout rootView;

  @Override
  @NonNull
  public XSwipeRefreshLayout getRoot() {
    return rootView;
  }
}
