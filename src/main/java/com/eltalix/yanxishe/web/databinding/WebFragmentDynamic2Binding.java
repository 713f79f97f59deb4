/*
 * Binds the web_fragment_dynamic2 layout, whose root is a SwipBarBackHalfLayout, to typed fields
 * for two FrameLayouts and a RelativeLayout inside it. inflate creates the tree and hands it to
 * bind, which looks up fl_container, fl_layout and rl_handler in that order and throws with the
 * first missing id's name. The root is stored twice, as rootView and as swipLayout.
 */
package com.eltalix.yanxishe.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.web.R;
import com.eltalix.yanxishe.widget.SwipBarBackHalfLayout;

public final class WebFragmentDynamic2Binding implements ViewBinding {

  @NonNull
  private final SwipBarBackHalfLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final FrameLayout layoutFrame;

  @NonNull
  public final RelativeLayout handlerLayout;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final SwipBarBackHalfLayout swipLayout;

  private WebFragmentDynamic2Binding(@NonNull SwipBarBackHalfLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull FrameLayout layoutFrame,
      @NonNull RelativeLayout handlerLayout, @NonNull SwipBarBackHalfLayout swipLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutFrame = layoutFrame;
    this.handlerLayout = handlerLayout;
    this.swipLayout = swipLayout;
  }

  @Override
  @NonNull
  public SwipBarBackHalfLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentDynamic2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind sees the detached root; if attachToParent is true the
    // view is added afterwards and parent must not be null.
    View root = inflater.inflate(R.layout.web_fragment_dynamic2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentDynamic2Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports exactly the child that failed; for
    // example a layout with fl_container and fl_layout but no rl_handler yields an error naming
    // rl_handler.
    missingId: {
      id = R.id.fl_container;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.fl_layout;
      FrameLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.rl_handler;
      RelativeLayout handlerLayout = ViewBindings.findChildViewById(rootView, id);
      if (handlerLayout == null) {
        break missingId;
      }

      // The root needs no id lookup because it is the layout's top view; a root of another type
      // makes this cast throw ClassCastException.
      SwipBarBackHalfLayout swipLayout = (SwipBarBackHalfLayout) rootView;

      return new WebFragmentDynamic2Binding((SwipBarBackHalfLayout) rootView, containerLayout,
          layoutFrame, handlerLayout, swipLayout);
    }
    // The id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
