/*
 * Typed holder for a LinearLayout that contains an XSwipeRefreshLayout and a RecyclerView. inflate
 * builds R.layout.person_activity_degree_paper, and bind finds paper_list_refresh and then
 * rv_dissertation by id. The result exposes them as refreshLayout and dissertationList.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.person.R;

public final class PersonActivityDegreePaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView dissertationList;

  private PersonActivityDegreePaperBinding(@NonNull LinearLayout rootView,
      @NonNull XSwipeRefreshLayout refreshLayout, @NonNull RecyclerView dissertationList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.dissertationList = dissertationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityDegreePaperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned without being attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityDegreePaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is this layout's root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.person_activity_degree_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityDegreePaperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.paper_list_refresh;
      // If paper_list_refresh is absent, rv_dissertation is never searched and the exception names
      // paper_list_refresh.
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_dissertation;
      RecyclerView dissertationList = ViewBindings.findChildViewById(rootView, id);
      if (dissertationList == null) {
        break missingId;
      }

      // Reached only with both views found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new PersonActivityDegreePaperBinding((LinearLayout) rootView, refreshLayout,
          dissertationList);
    }
    // getResourceName gives the id's full name, such as one ending in id/rv_dissertation, which is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
