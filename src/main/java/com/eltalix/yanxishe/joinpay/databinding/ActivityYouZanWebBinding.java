/*
 * Binds the activity_you_zan_web layout: either inflate overload creates the LinearLayout tree and
 * calls bind, which finds one FrameLayout by id and wraps it together with the root.
 */
package com.eltalix.yanxishe.joinpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.joinpay.R;

public final class ActivityYouZanWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout webContainer;

  private ActivityYouZanWebBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYouZanWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so addView is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouZanWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step when asked,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_you_zan_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYouZanWebBinding bind(@NonNull View rootView) {
    // The required child view is looked up; a missing one is reported.
    int id;
    missingId: {
      id = R.id.youzan_framelayout;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, rather than the
      // NullPointerException used for a missing child.
      return new ActivityYouZanWebBinding((LinearLayout) rootView, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
