/*
 * Binds the fragment_you_zan_web layout. inflate creates the LinearLayout tree and passes it to
 * bind. bind finds five children by id: two image buttons, a RelativeLayout, a title TextView and
 * a YouzanBrowser. It builds the binding only when all are present. The fields are final, so a
 * binding keeps referring to the views found at bind time.
 */
package com.eltalix.yanxishe.joinpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.joinpay.R;
import com.youzan.androidsdk.basic.YouzanBrowser;

public final class FragmentYouZanWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final YouzanBrowser browser;

  private FragmentYouZanWebBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton closeButton,
      @NonNull RelativeLayout navigationBar, @NonNull TextView titleText,
      @NonNull YouzanBrowser browser) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.navigationBar = navigationBar;
    this.titleText = titleText;
    this.browser = browser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYouZanWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. addView is called afterwards when
    // attachToParent is true, so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_you_zan_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYouZanWebBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Given the lookup order, if both the back and close buttons are absent, the exception names
    // imb_back.
    missingId: {
      id = R.id.imb_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imb_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rl_navegation_top;
      RelativeLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.youzan_browser;
      YouzanBrowser browser = ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException after all
      // five children were found.
      return new FragmentYouZanWebBinding((LinearLayout) rootView, backButton, closeButton,
          navigationBar, titleText, browser);
    }
    // id holds the id whose lookup returned null, and getResourceName gives its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
