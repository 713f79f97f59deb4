/*
 * Binds the share platform list layout, whose FrameLayout root holds the RecyclerView
 * share_media_list. inflate creates the view tree and hands it to bind, which looks up the child
 * and throws if it is absent.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.common.R;

public final class ViewSharePlatformListBroadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView shareMediaList;

  private ViewSharePlatformListBroadBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView shareMediaList) {
    this.rootView = rootView;
    this.shareMediaList = shareMediaList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharePlatformListBroadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_share_platform_list_broad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharePlatformListBroadBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so the exception below names the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.share_media_list;
      RecyclerView shareMediaList = ViewBindings.findChildViewById(rootView, id);
      if (shareMediaList == null) {
        break missingId;
      }

      // The root passed in must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewSharePlatformListBroadBinding((FrameLayout) rootView, shareMediaList);
    }
    // Only reached through break missingId, so id holds the resource whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
