/*
 * Binds the rank-person fragment layout, a RelativeLayout with a banner, an empty-state group, a
 * list and a refresh container. inflate creates the tree from R.layout.person_fragment_rank_person
 * and passes it to bind. bind looks up six children by id and builds the instance through the
 * private constructor. Each child is required: a missing one makes bind throw a
 * NullPointerException naming it, so a returned binding holds no null view fields.
 */
package com.eltalix.yanxishe.person.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.person.R;

public final class PersonFragmentRankPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView degreeBanner;

  /**
   * Image inside the no-credit group; bind finds it separately from noCreditLayout and
   * noCreditText, so each must carry its own id.
   */
  @NonNull
  public final ImageView noCreditImage;

  @NonNull
  public final LinearLayout noCreditLayout;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Refresh container bound from R.id.refresh; the list itself is the separate recycler field.
   */
  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView noCreditText;

  /**
   * Private, so instances come only from bind, after all six children have been found non-null.
   */
  private PersonFragmentRankPersonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView degreeBanner, @NonNull ImageView noCreditImage,
      @NonNull LinearLayout noCreditLayout, @NonNull RecyclerView recycler,
      @NonNull XSwipeRefreshLayout refreshLayout, @NonNull TextView noCreditText) {
    this.rootView = rootView;
    this.degreeBanner = degreeBanner;
    this.noCreditImage = noCreditImage;
    this.noCreditLayout = noCreditLayout;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.noCreditText = noCreditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonFragmentRankPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that parent only supplies layout parameters, and attachment
    // is done below. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.person_fragment_rank_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonFragmentRankPersonBinding bind(@NonNull View rootView) {
    // Leaving the block early means a required view was not found; id holds its resource id.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the missing view.
    // Checks follow field order, and only the first missing view is reported, even if later ones
    // are also absent.
    missingId: {
      id = R.id.iv_degree_banner;
      ImageView degreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (degreeBanner == null) {
        break missingId;
      }

      id = R.id.iv_no_credit;
      ImageView noCreditImage = ViewBindings.findChildViewById(rootView, id);
      if (noCreditImage == null) {
        break missingId;
      }

      id = R.id.ll_no_credit;
      LinearLayout noCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCreditLayout == null) {
        break missingId;
      }

      // The recycler and refresh ids carry no prefix, unlike the other lookups, so a renamed
      // layout id must be matched exactly here.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_credit;
      TextView noCreditText = ViewBindings.findChildViewById(rootView, id);
      if (noCreditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new PersonFragmentRankPersonBinding((RelativeLayout) rootView, degreeBanner,
          noCreditImage, noCreditLayout, recycler, refreshLayout, noCreditText);
    }
    // Example: if both ll_no_credit and tv_no_credit are absent, the block breaks at ll_no_credit
    // first, so only that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
