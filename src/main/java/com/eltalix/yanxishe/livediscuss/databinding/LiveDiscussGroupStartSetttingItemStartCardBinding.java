/*
 * Binds the start card of the group start-setting list: an online-count text and a start button
 * under a ConstraintLayout root. inflate builds the card and passes it to bind. bind finds both
 * children by id in order and throws at the first one absent.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussGroupStartSetttingItemStartCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOnlineNum;

  @NonNull
  public final TextView btnStart;

  private LiveDiscussGroupStartSetttingItemStartCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvOnlineNum, @NonNull TextView btnStart) {
    this.rootView = rootView;
    this.tvOnlineNum = tvOnlineNum;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemStartCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemStartCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.live_discuss_group_start_settting_item_start_card, parent, false);
    // attachToParent true requires a real parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemStartCardBinding bind(@NonNull View rootView) {
    int id;
    // Since id is updated before each search, a break leaves id naming tv_online_num or btn_start,
    // whichever was found missing first.
    missingId: {
      id = R.id.tv_online_num;
      TextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      id = R.id.btn_start;
      // btn_start must be a TextView in the layout, or the implicit cast on assignment throws a
      // ClassCastException.
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // The card's top element must be a ConstraintLayout for this cast to succeed.
      return new LiveDiscussGroupStartSetttingItemStartCardBinding((ConstraintLayout) rootView, tvOnlineNum, btnStart);
    }
    // For example, if tv_online_num is missing, the search stops there and the message names it,
    // whether or not btn_start exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
