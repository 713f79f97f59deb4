/*
 * Holds typed references to the ConstraintLayout root of an inflated view and three required
 * children: a WebImageView and two TextViews. Instances come only from the static bind method,
 * which looks up the icon, then the name, then the status view by resource ID. The first lookup
 * that returns null ends the search, and bind throws a NullPointerException naming that ID instead
 * of returning a partial binding.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;

public final class DiscoveryItemExplorecampTaskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageView taskIcon;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView taskStatus;

  private DiscoveryItemExplorecampTaskItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageView taskIcon, @NonNull TextView taskName, @NonNull TextView taskStatus) {
    this.rootView = rootView;
    this.taskIcon = taskIcon;
    this.taskName = taskName;
    this.taskStatus = taskStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryItemExplorecampTaskItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_task_icon;
      WebImageView taskIcon = (WebImageView) ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView taskName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.tv_task_status;
      TextView taskStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskStatus == null) {
        break missingId;
      }

      return new DiscoveryItemExplorecampTaskItemBinding((ConstraintLayout) rootView, taskIcon,
          taskName, taskStatus);
    }
    // For example, if the icon and name are found but tv_task_status is not, id still holds
    // R.id.tv_task_status, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
