/*
 * Binds a LinearLayout root to a required title TextView. Instances come only from bind, which
 * takes an already inflated view.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleCellNoteListitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  private MatecircleCellNoteListitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup searches the root's descendants for tv_note_list_title. The LinearLayout cast
   * follows it, so a missing title is reported before a wrong root type would throw
   * ClassCastException.
   */
  @NonNull
  public static MatecircleCellNoteListitleBinding bind(@NonNull View rootView) {
    // The child view is required; if missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_note_list_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MatecircleCellNoteListitleBinding((LinearLayout) rootView, titleText);
    }
    // id still holds R.id.tv_note_list_title here, the only id this method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
