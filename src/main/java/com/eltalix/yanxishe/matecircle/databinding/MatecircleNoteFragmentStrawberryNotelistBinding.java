/*
 * Holds typed references to the views of the layout matecircle_note_fragment_strawberry_notelist,
 * whose root is a FrameLayout. inflate builds the tree and passes its root to bind. bind finds
 * seven children by id in the order of the fields and constructs the binding once every one is
 * present. When a child is absent, bind stops at that id and throws a NullPointerException naming
 * its resource.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.note.wegiht.NoteEditButton;
import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout;

/**
 * The private constructor leaves bind as the way to obtain an instance, and the final fields keep
 * each reference fixed once set.
 */
public final class MatecircleNoteFragmentStrawberryNotelistBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final NestedScrollView headerView;

  @NonNull
  public final ImageView imgStrawberryIcon;

  /**
   * Unlike the replay note list binding, this NestedScrollingLinearLayout is a descendant found by
   * its own id, not the root view.
   */
  @NonNull
  public final NestedScrollingLinearLayout nestedScrollingLayout;

  @NonNull
  public final NoteEditButton noteeditButton;

  @NonNull
  public final TextView tvAnswerCount;

  @NonNull
  public final TextView tvTitle;

  private MatecircleNoteFragmentStrawberryNotelistBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull NestedScrollView headerView,
      @NonNull ImageView imgStrawberryIcon,
      @NonNull NestedScrollingLinearLayout nestedScrollingLayout,
      @NonNull NoteEditButton noteeditButton, @NonNull TextView tvAnswerCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.headerView = headerView;
    this.imgStrawberryIcon = imgStrawberryIcon;
    this.nestedScrollingLayout = nestedScrollingLayout;
    this.noteeditButton = noteeditButton;
    this.tvAnswerCount = tvAnswerCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleNoteFragmentStrawberryNotelistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The explicit addView below then attaches it, and a null parent at that point would fail.
    View root = inflater.inflate(R.layout.matecircle_note_fragment_strawberry_notelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleNoteFragmentStrawberryNotelistBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup assigns id before searching. A failure jumps out of the block at once, so views
    // later in the sequence are never searched.
    missingId: {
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

      id = R.id.img_strawberry_icon;
      ImageView imgStrawberryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStrawberryIcon == null) {
        break missingId;
      }

      id = R.id.nested_scrolling_layout;
      NestedScrollingLinearLayout nestedScrollingLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollingLayout == null) {
        break missingId;
      }

      id = R.id.noteedit_button;
      NoteEditButton noteeditButton = ViewBindings.findChildViewById(rootView, id);
      if (noteeditButton == null) {
        break missingId;
      }

      id = R.id.tv_answer_count;
      TextView tvAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a layout whose root is another class throws
      // ClassCastException after every child lookup has succeeded.
      return new MatecircleNoteFragmentStrawberryNotelistBinding((FrameLayout) rootView,
          frameContainer, headerView, imgStrawberryIcon, nestedScrollingLayout, noteeditButton,
          tvAnswerCount, tvTitle);
    }
    // Converts the id of the first absent view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
