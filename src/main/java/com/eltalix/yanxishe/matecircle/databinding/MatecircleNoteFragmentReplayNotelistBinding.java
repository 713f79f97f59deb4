/*
 * Holds typed references to the views of the layout matecircle_note_fragment_replay_notelist, so
 * callers reach each child without repeated lookups. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by id in a fixed order and builds the binding
 * once all of them are found. An absent child ends bind with a NullPointerException that names the
 * resource of the first id not found. The root must be a NestedScrollingLinearLayout, because bind
 * casts it to that type for both rootView and nestedScrollingLayout.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.note.wegiht.NoteFilterList;
import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout;

/**
 * Instances come from bind alone because the constructor is private, and every field is final, so
 * the references stay fixed for the life of the binding.
 */
public final class MatecircleNoteFragmentReplayNotelistBinding implements ViewBinding {

  @NonNull
  private final NestedScrollingLinearLayout rootView;

  @NonNull
  public final NoteFilterList filterNotelist;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final NestedScrollView headerView;

  /**
   * Holds the same object as rootView rather than a separate child, because bind fills it from the
   * cast root instead of from an id lookup.
   */
  @NonNull
  public final NestedScrollingLinearLayout nestedScrollingLayout;

  @NonNull
  public final RecyclerView recyclerKeywordList;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final RelativeLayout rlStrawberryContent;

  @NonNull
  public final Switch switchContentMode;

  @NonNull
  public final TextView tvStrawberryTitle;

  @NonNull
  public final TextView tvSwitchDes;

  @NonNull
  public final WebImageView webimgIcon;

  private MatecircleNoteFragmentReplayNotelistBinding(
      @NonNull NestedScrollingLinearLayout rootView, @NonNull NoteFilterList filterNotelist,
      @NonNull FrameLayout frameContainer, @NonNull NestedScrollView headerView,
      @NonNull NestedScrollingLinearLayout nestedScrollingLayout,
      @NonNull RecyclerView recyclerKeywordList, @NonNull RelativeLayout rlFilter,
      @NonNull RelativeLayout rlStrawberryContent, @NonNull Switch switchContentMode,
      @NonNull TextView tvStrawberryTitle, @NonNull TextView tvSwitchDes,
      @NonNull WebImageView webimgIcon) {
    this.rootView = rootView;
    this.filterNotelist = filterNotelist;
    this.frameContainer = frameContainer;
    this.headerView = headerView;
    this.nestedScrollingLayout = nestedScrollingLayout;
    this.recyclerKeywordList = recyclerKeywordList;
    this.rlFilter = rlFilter;
    this.rlStrawberryContent = rlStrawberryContent;
    this.switchContentMode = switchContentMode;
    this.tvStrawberryTitle = tvStrawberryTitle;
    this.tvSwitchDes = tvSwitchDes;
    this.webimgIcon = webimgIcon;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollingLinearLayout, so callers can use
   * layout-specific methods on the root without a cast.
   */
  @Override
  @NonNull
  public NestedScrollingLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleNoteFragmentReplayNotelistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while leaving attachment to the step below. A non-null parent is needed whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.matecircle_note_fragment_replay_notelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleNoteFragmentReplayNotelistBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.filter_notelist;
      NoteFilterList filterNotelist = ViewBindings.findChildViewById(rootView, id);
      if (filterNotelist == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.header_view;
      NestedScrollView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // No lookup is made for this field, and the root view is cast and reused. A root of any
      // other type throws ClassCastException here, before the remaining children are searched.
      NestedScrollingLinearLayout nestedScrollingLayout = (NestedScrollingLinearLayout) rootView;

      id = R.id.recycler_keyword_list;
      RecyclerView recyclerKeywordList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerKeywordList == null) {
        break missingId;
      }

      id = R.id.rl_filter;
      RelativeLayout rlFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.rl_strawberry_content;
      RelativeLayout rlStrawberryContent = ViewBindings.findChildViewById(rootView, id);
      if (rlStrawberryContent == null) {
        break missingId;
      }

      id = R.id.switch_content_mode;
      Switch switchContentMode = ViewBindings.findChildViewById(rootView, id);
      if (switchContentMode == null) {
        break missingId;
      }

      id = R.id.tv_strawberry_title;
      TextView tvStrawberryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStrawberryTitle == null) {
        break missingId;
      }

      id = R.id.tv_switch_des;
      TextView tvSwitchDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchDes == null) {
        break missingId;
      }

      id = R.id.webimg_icon;
      WebImageView webimgIcon = ViewBindings.findChildViewById(rootView, id);
      if (webimgIcon == null) {
        break missingId;
      }

      // Reached once every lookup above has returned a view. The cast of rootView here matches the
      // one already made for nestedScrollingLayout, so both fields refer to one object.
      return new MatecircleNoteFragmentReplayNotelistBinding((NestedScrollingLinearLayout) rootView,
          filterNotelist, frameContainer, headerView, nestedScrollingLayout, recyclerKeywordList,
          rlFilter, rlStrawberryContent, switchContentMode, tvStrawberryTitle, tvSwitchDes,
          webimgIcon);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns that
    // integer into its resource name, so the message names the layout id rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
