/*
 * Binds the dialog_captcha layout, a FrameLayout holding a close image, a progress bar and a
 * WebView, to typed fields. inflate builds the view tree and then defers to bind, which requires
 * all three children and throws with the name of the first absent ID.
 */
package com.eltalix.yanxishe.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.login.R;

public final class DialogCaptchaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final WebView webview;

  private DialogCaptchaBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull ProgressBar loadingPb, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.loadingPb = loadingPb;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, and added by hand only when attachToParent is true; a null parent
    // combined with true fails in addView.
    View root = inflater.inflate(R.layout.dialog_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaptchaBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order iv_close, loading_pb, webview, and id keeps the last ID tried so the
    // error path below can name it.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a FrameLayout throws ClassCastException here.
      return new DialogCaptchaBinding((FrameLayout) rootView, ivClose, loadingPb, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
