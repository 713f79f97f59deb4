/*
 * Connects ItemListDialogFragment to its inflated layout. The constructor looks up each required
 * view, stores five of them in the fragment's fields, and attaches debounced click listeners to
 * six views, all forwarding to onViewClicked. The six clickable views are kept here so unbind can
 * detach their listeners. unbind also nulls the fragment's view fields, which the fragment's
 * network callbacks check before touching views, and it may run only once per binding.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.ShareStatusLayout;

public class ItemListDialogFragment_ViewBinding implements Unbinder {
  private ItemListDialogFragment target;

  private View viewShareCollection;

  private View viewShareUnlike;

  private View viewShareMoment;

  private View viewShareLike;

  private View viewShareFriend;

  private View viewShareCancel;

  public ItemListDialogFragment_ViewBinding(final ItemListDialogFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if an id is missing from the layout or has the wrong
    // type, rather than leaving a null field.
    target.mShareStatusLayout = Utils.findRequiredViewAsType(source, R.id.share_status_layout, "field 'mShareStatusLayout'", ShareStatusLayout.class);
    // The collection row is both a field and a click target, so it is looked up once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cl_share_collection, "field 'mClShareCollection' and method 'onViewClicked'");
    target.mClShareCollection = Utils.castView(view, R.id.cl_share_collection, "field 'mClShareCollection'", ConstraintLayout.class);
    viewShareCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvMoment = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'mIvMoment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_share_like, "field 'mClShareLike' and method 'onViewClicked'");
    target.mClShareLike = Utils.castView(view, R.id.cl_share_like, "field 'mClShareLike'", ConstraintLayout.class);
    viewShareLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    // The Moments, friend, unlike and cancel views are click targets only and have no fragment
    // field.
    view = Utils.findRequiredView(source, R.id.cl_share_moment, "method 'onViewClicked'");
    viewShareMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_share_friend, "method 'onViewClicked'");
    viewShareFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_share_unlike, "method 'onViewClicked'");
    viewShareUnlike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_cancel, "method 'onViewClicked'");
    viewShareCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ItemListDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's callbacks treat the rows and status layout as unbound
    // and skip their view updates.
    target.mShareStatusLayout = null;
    target.mClShareCollection = null;
    target.mIvMoment = null;
    target.mClShareLike = null;
    target.mIvLike = null;

    // Listeners are removed so these views no longer call back into the fragment after unbinding.
    viewShareCollection.setOnClickListener(null);
    viewShareCollection = null;
    viewShareLike.setOnClickListener(null);
    viewShareLike = null;
    viewShareMoment.setOnClickListener(null);
    viewShareMoment = null;
    viewShareFriend.setOnClickListener(null);
    viewShareFriend = null;
    viewShareUnlike.setOnClickListener(null);
    viewShareUnlike = null;
    viewShareCancel.setOnClickListener(null);
    viewShareCancel = null;
  }
}
