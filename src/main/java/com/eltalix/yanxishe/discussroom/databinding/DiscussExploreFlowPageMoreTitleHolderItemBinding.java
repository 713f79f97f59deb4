/*
 * Binds the see-more title row, a LinearLayout root with a card title and a see-more TextView, to
 * typed fields; inflate passes the inflated root to bind, which finds both views in order and
 * throws on the first one absent.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.discussroom.R;

public final class DiscussExploreFlowPageMoreTitleHolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvSeeMore;

  private DiscussExploreFlowPageMoreTitleHolderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCardTitle, @NonNull TextView tvSeeMore) {
    this.rootView = rootView;
    this.tvCardTitle = tvCardTitle;
    this.tvSeeMore = tvSeeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussExploreFlowPageMoreTitleHolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussExploreFlowPageMoreTitleHolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the row root rather than parent while parent still supplies layout
    // params; attachToParent true then adds it by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.discuss_explore_flow_page_more_title_holder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussExploreFlowPageMoreTitleHolderItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress: with tv_see_more absent, the block is left holding it and
    // the message names tv_see_more, not tv_card_title.
    int id;
    missingId: {
      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_see_more;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DiscussExploreFlowPageMoreTitleHolderItemBinding((LinearLayout) rootView, tvCardTitle, tvSeeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
