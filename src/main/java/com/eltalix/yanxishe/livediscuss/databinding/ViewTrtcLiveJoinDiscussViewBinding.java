/*
 * Gives typed access to one TextView inside a CardView root. inflate produces the root and always
 * finishes in bind, which either returns the binding or throws when tv_name is not found.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class ViewTrtcLiveJoinDiscussViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView nameText;

  private ViewTrtcLiveJoinDiscussViewBinding(@NonNull CardView rootView,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrtcLiveJoinDiscussViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment is left to the check below; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_trtc_live_join_discuss_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrtcLiveJoinDiscussViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    // The block has one exit by break, taken only when tv_name is absent, so id can hold no other
    // value at the throw.
    missingId: {
      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root given to bind must be a CardView, or this cast fails.
      return new ViewTrtcLiveJoinDiscussViewBinding((CardView) rootView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
