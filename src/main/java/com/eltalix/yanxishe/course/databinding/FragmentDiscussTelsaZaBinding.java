/*
 * Binds a layout whose root is an XSwipeRefreshLayout containing a ComposeView, and exposes both
 * as final fields. Callers can inflate the layout, which passes the new root to bind. They can
 * also call bind directly on a view tree that is already inflated. In both cases bind finds the
 * ComposeView by id and builds the instance through the private constructor.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;

public final class FragmentDiscussTelsaZaBinding implements ViewBinding {
  @NonNull
  private final XSwipeRefreshLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final XSwipeRefreshLayout swipeRefresh;

  private FragmentDiscussTelsaZaBinding(@NonNull XSwipeRefreshLayout rootView,
      @NonNull ComposeView composeView, @NonNull XSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public XSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree, with no parent and nothing attached.
   */
  @NonNull
  public static FragmentDiscussTelsaZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_discuss_ai_note without attaching it, then adds the root to the parent only
   * when attachToParent is true. Passing true with a null parent makes parent.addView throw a
   * NullPointerException.
   */
  @NonNull
  public static FragmentDiscussTelsaZaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discuss_ai_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * swipeRefresh and getRoot refer to the same object. The cast throws a ClassCastException if the
   * root is any other view type.
   */
  @NonNull
  public static FragmentDiscussTelsaZaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root layout itself is the swipe-refresh container.
      XSwipeRefreshLayout swipeRefresh = (XSwipeRefreshLayout) rootView;

      return new FragmentDiscussTelsaZaBinding((XSwipeRefreshLayout) rootView, composeView,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
