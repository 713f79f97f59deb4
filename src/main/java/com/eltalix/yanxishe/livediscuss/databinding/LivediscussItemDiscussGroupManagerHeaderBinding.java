/*
 * Binds the group manager header: a ConstraintLayout root with a dot view, a line view, text views
 * for close, group count, join count and online title, and a background view behind the online
 * title. There are two inflate variants. The one taking only the inflater delegates with a null
 * parent and no attaching, and the other inflates, optionally attaches, then calls bind. bind
 * checks seven children in a fixed order and throws on the first one absent, so a returned binding
 * has every field set.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LivediscussItemDiscussGroupManagerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dot;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvGroupNumber;

  @NonNull
  public final TextView tvJoinNumber;

  @NonNull
  public final TextView tvOnlineTitle;

  @NonNull
  public final View tvOnlineTitleBg;

  private LivediscussItemDiscussGroupManagerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dot, @NonNull View line, @NonNull TextView tvClose,
      @NonNull TextView tvGroupNumber, @NonNull TextView tvJoinNumber,
      @NonNull TextView tvOnlineTitle, @NonNull View tvOnlineTitleBg) {
    this.rootView = rootView;
    this.dot = dot;
    this.line = line;
    this.tvClose = tvClose;
    this.tvGroupNumber = tvGroupNumber;
    this.tvJoinNumber = tvJoinNumber;
    this.tvOnlineTitle = tvOnlineTitle;
    this.tvOnlineTitleBg = tvOnlineTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a parent and is left detached
   * for the caller to add.
   */
  @NonNull
  public static LivediscussItemDiscussGroupManagerHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing false keeps this path away from the addView call, which would need a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivediscussItemDiscussGroupManagerHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.livediscuss_item_discuss_group_manager_header, parent, false);
    // attachToParent set to true requires a non-null parent; the one-argument overload never takes
    // this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussItemDiscussGroupManagerHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one is reported by name.
    int id;
    // The order only affects the message: the first missing ID in the sequence dot, line,
    // tv_close, tv_group_number, tv_join_number, tv_online_title, tv_online_title_bg is the one
    // reported.
    missingId: {
      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_group_number;
      TextView tvGroupNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNumber == null) {
        break missingId;
      }

      id = R.id.tv_join_number;
      TextView tvJoinNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinNumber == null) {
        break missingId;
      }

      id = R.id.tv_online_title;
      TextView tvOnlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineTitle == null) {
        break missingId;
      }

      id = R.id.tv_online_title_bg;
      // This is bound as a plain View, so a view of any type with this ID satisfies the lookup.
      View tvOnlineTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineTitleBg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all seven lookups succeed.
      return new LivediscussItemDiscussGroupManagerHeaderBinding((ConstraintLayout) rootView, dot,
          line, tvClose, tvGroupNumber, tvJoinNumber, tvOnlineTitle, tvOnlineTitleBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
