/*
 * Binds the bottom web dialog layout, whose root is a LinearLayout, to typed fields for its
 * content frame, close icon and top bar. inflate builds the view tree and passes it to bind. bind
 * looks up each child by id and either returns a binding that holds all three views or throws,
 * naming the first id it could not find.
 */
package com.eltalix.yanxishe.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.web.R;

public final class DialogCommonBottomWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout layoutTop;

  private DialogCommonBottomWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentLayout, @NonNull ImageView ivClose,
      @NonNull FrameLayout layoutTop) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
    this.ivClose = ivClose;
    this.layoutTop = layoutTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBottomWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's own root rather than the
    // parent, which bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_common_bottom_webview, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBottomWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, fragment_layout, then iv_close, then layout_top, and id is set
    // before each one so that after a break it still holds the id of the missing view.
    missingId: {
      id = R.id.fragment_layout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_top;
      FrameLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogCommonBottomWebviewBinding((LinearLayout) rootView, fragmentLayout, ivClose,
          layoutTop);
    }
    // Reached only through a break out of the block above; getResourceName turns the numeric id
    // into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
