/*
 * Gives typed access to the dialog_discuss_start_grouping layout: title, content, cancel and OK
 * buttons, a ConstraintLayout Group and a ViewStub. inflate creates the layout, optionally
 * attaches it, and hands the root to bind. bind resolves the six children in declaration order and
 * throws naming the first ID it cannot find, so it never returns a partly built binding.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.common.R;

public final class DialogDiscussStartGroupingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * A ConstraintLayout Group changes the visibility and elevation of the views it references
   * together, so toggling it affects several widgets at once.
   */
  @NonNull
  public final Group groupStartDiscuss;

  /**
   * This field holds the ViewStub itself, and once the stub is inflated it is removed from the
   * hierarchy, so the inflated content must be reached through the View that inflate returns.
   */
  @NonNull
  public final ViewStub layoutGrouping;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogDiscussStartGroupingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull Group groupStartDiscuss,
      @NonNull ViewStub layoutGrouping, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.groupStartDiscuss = groupStartDiscuss;
    this.layoutGrouping = layoutGrouping;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscussStartGroupingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so a non-null parent only provides layout
    // params and addView below performs the attach.
    View root = inflater.inflate(R.layout.dialog_discuss_start_grouping, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscussStartGroupingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Group and ViewStub are looked up like ordinary views, so both need their IDs present in
      // the layout or bind throws.
      id = R.id.group_start_discuss;
      Group groupStartDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (groupStartDiscuss == null) {
        break missingId;
      }

      id = R.id.layout_grouping;
      ViewStub layoutGrouping = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrouping == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDiscussStartGroupingBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          groupStartDiscuss, layoutGrouping, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
