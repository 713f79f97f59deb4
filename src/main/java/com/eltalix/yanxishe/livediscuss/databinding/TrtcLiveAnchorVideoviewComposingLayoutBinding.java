/*
 * Binds a layout whose FrameLayout root holds a single FlexboxLayout. inflate builds the layout,
 * adds it to parent if asked, then calls bind. bind finds the flexbox and returns a binding
 * holding it, or throws a NullPointerException naming the flexbox ID when it is absent.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.eltalix.yanxishe.livediscuss.R;

public final class TrtcLiveAnchorVideoviewComposingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout flexbox;

  private TrtcLiveAnchorVideoviewComposingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout flexbox) {
    this.rootView = rootView;
    this.flexbox = flexbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrtcLiveAnchorVideoviewComposingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so the parent only provides layout parameters here;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.trtc_live_anchor_videoview_composing_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrtcLiveAnchorVideoviewComposingLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this line is reached only when the flexbox lookup
      // succeeded.
      return new TrtcLiveAnchorVideoviewComposingLayoutBinding((FrameLayout) rootView, flexbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
