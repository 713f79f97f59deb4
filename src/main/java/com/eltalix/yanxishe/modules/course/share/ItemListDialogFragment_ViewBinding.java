/*
 * Connects an ItemListDialogFragment to its inflated views. The constructor looks up each required
 * view by id in source and stores five of them in the fragment's fields. It routes clicks on six
 * views through debouncing listeners to the fragment's single onViewClicked handler. The clickable
 * views are also kept in this binding's own fields so that unbind can detach their listeners
 * later. unbind clears the fragment's fields and those listeners, and a second call throws.
 */
package com.eltalix.yanxishe.modules.course.share;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.view.ShareStatusLayout;

public class ItemListDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ItemListDialogFragment target;

  /**
   * Each of these six views is kept only so that unbind can remove the click listener set on it.
   */
  private View clShareCollectionView;
  private View clShareLikeView;
  private View clShareMomentView;
  private View clShareFriendView;
  private View clShareUnlikeView;
  private View tvShareCancelView;

  public ItemListDialogFragment_ViewBinding(final ItemListDialogFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is absent from source, so binding
    // fails at construction instead of leaving a null field. The quoted string only names the
    // member in that message.
    target.shareStatusLayout = Utils.findRequiredViewAsType(source, R.id.share_status_layout, "field 'mShareStatusLayout'", ShareStatusLayout.class);
    // One lookup serves both the collectLayout field and the click listener, so both refer to the
    // same view object.
    view = Utils.findRequiredView(source, R.id.cl_share_collection, "field 'mClShareCollection' and method 'onViewClicked'");
    target.collectLayout = Utils.castView(view, R.id.cl_share_collection, "field 'mClShareCollection'", ConstraintLayout.class);
    clShareCollectionView = view;
    // All six listeners call the same onViewClicked, which has to tell the views apart by the view
    // it is passed, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.collectIcon = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'mIvMoment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_share_like, "field 'mClShareLike' and method 'onViewClicked'");
    target.likeLayout = Utils.castView(view, R.id.cl_share_like, "field 'mClShareLike'", ConstraintLayout.class);
    clShareLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    // The moment, friend, unlike and cancel views get listeners only and are not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.cl_share_moment, "method 'onViewClicked'");
    clShareMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_share_friend, "method 'onViewClicked'");
    clShareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_share_unlike, "method 'onViewClicked'");
    clShareUnlikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_cancel, "method 'onViewClicked'");
    tvShareCancelView = view;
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
    // Because target is cleared right after this check, a repeated unbind throws here before any
    // view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareStatusLayout = null;
    target.collectLayout = null;
    target.collectIcon = null;
    target.likeLayout = null;
    target.likeIcon = null;

    // Removing each listener stops the view from holding an anonymous class that references the
    // fragment.
    clShareCollectionView.setOnClickListener(null);
    clShareCollectionView = null;
    clShareLikeView.setOnClickListener(null);
    clShareLikeView = null;
    clShareMomentView.setOnClickListener(null);
    clShareMomentView = null;
    clShareFriendView.setOnClickListener(null);
    clShareFriendView = null;
    clShareUnlikeView.setOnClickListener(null);
    clShareUnlikeView = null;
    tvShareCancelView.setOnClickListener(null);
    tvShareCancelView = null;
  }
}
