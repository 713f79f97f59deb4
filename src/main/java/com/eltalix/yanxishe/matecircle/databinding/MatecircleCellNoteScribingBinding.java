/*
 * Binds a ConstraintLayout row to a select CheckBox, a content LinearLayout, a note TextView and a
 * WebImageView icon. itemLayout is set to the root itself rather than found by id. bind checks the
 * four ids in order and throws a NullPointerException naming the first one that is missing.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleCellNoteScribingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final WebImageView iconImage;

  private MatecircleCellNoteScribingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox selectCheckBox, @NonNull ConstraintLayout itemLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView noteText,
      @NonNull WebImageView iconImage) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.itemLayout = itemLayout;
    this.contentLayout = contentLayout;
    this.noteText = noteText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout. The itemLayout cast runs after the cbox_select lookup, so
   * a missing CheckBox is reported before a wrong root type throws ClassCastException.
   */
  @NonNull
  public static MatecircleCellNoteScribingBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cbox_select;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      // itemLayout is the root view itself, so it can never be missing, and it is the same view
      // getRoot returns.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_content_note;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // This is the last lookup: if only webimg_icon is absent, id is R.id.webimg_icon when the
      // block is left, and the message names it.
      id = R.id.webimg_icon;
      WebImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new MatecircleCellNoteScribingBinding((ConstraintLayout) rootView, selectCheckBox,
          itemLayout, contentLayout, noteText, iconImage);
    }
    // The id left by the failed check is turned into its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
