/*
 * Binds a ConstraintLayout row to a select CheckBox, a content LinearLayout, note and reference
 * TextViews and a WebImageView icon. bind resolves those ids in order and builds the binding
 * through the private constructor. If an id cannot be found, it throws a NullPointerException
 * naming the first missing one. itemLayout is not looked up; it is the root itself.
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

public final class MatecircleCellNoteReferenceBinding implements ViewBinding {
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
  public final TextView referenceText;

  @NonNull
  public final WebImageView iconImage;

  private MatecircleCellNoteReferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox selectCheckBox, @NonNull ConstraintLayout itemLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView noteText,
      @NonNull TextView referenceText, @NonNull WebImageView iconImage) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.itemLayout = itemLayout;
    this.contentLayout = contentLayout;
    this.noteText = noteText;
    this.referenceText = referenceText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout. The cast to itemLayout comes after the cbox_select
   * lookup, so a wrong root type throws ClassCastException only if that CheckBox is present.
   */
  @NonNull
  public static MatecircleCellNoteReferenceBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cbox_select;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      // itemLayout and rootView are the same object, so changing one changes the other; no id
      // check applies to it.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      // Example: with cbox_select present but ll_content absent, id becomes R.id.ll_content, the
      // block is left here, and the message names ll_content.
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

      id = R.id.tv_content_reference;
      TextView referenceText = ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      id = R.id.webimg_icon;
      WebImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same instance already cast to itemLayout.
      return new MatecircleCellNoteReferenceBinding((ConstraintLayout) rootView, selectCheckBox,
          itemLayout, contentLayout, noteText, referenceText, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
