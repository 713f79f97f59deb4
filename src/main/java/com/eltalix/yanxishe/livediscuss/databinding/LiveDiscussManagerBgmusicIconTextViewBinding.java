/*
 * Binds a LinearLayout holding an icon and a text label. inflate builds the layout from
 * live_discuss_manager_bgmusic_icon_text_view and passes the root to bind. bind resolves
 * iv_bg_music and tv_bg_music and either returns the binding or throws naming the first missing
 * ID.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussManagerBgmusicIconTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private LiveDiscussManagerBgmusicIconTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussManagerBgmusicIconTextViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than the parent, and
    // bind needs that root; passing parent still lets the root's layout params come from it.
    View root = inflater.inflate(R.layout.live_discuss_manager_bgmusic_icon_text_view, parent, false);
    if (attachToParent) {
      // Attaching after inflation means the view added to the parent is the same root that gets
      // bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDiscussManagerBgmusicIconTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg_music;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_bg_music;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new LiveDiscussManagerBgmusicIconTextViewBinding((LinearLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
