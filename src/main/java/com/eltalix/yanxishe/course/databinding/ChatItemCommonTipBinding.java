/*
 * Binds an already inflated tip layout by finding three required TextViews under a RelativeLayout
 * root and keeping them in final fields. The static bind method is the only way to build an
 * instance, because the constructor is private. It searches for each child by resource id in a
 * fixed order and stops at the first one that is absent.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class ChatItemCommonTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which passes in only views it has already found.
   */
  private ChatItemCommonTipBinding(@NonNull RelativeLayout root, @NonNull TextView btnText,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnText = btnText;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatItemCommonTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this labelled block skips the return, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChatItemCommonTipBinding((RelativeLayout) rootView, btnText, tvContent, tvTitle);
    }
    // Example: if tv_content is absent, id is still R.id.tv_content, so the exception message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
