/*
 * Holds typed references to the views of one note cell layout, so callers reach each child through
 * a field instead of repeated id lookups. The static bind takes an already inflated root, looks up
 * every required child by id in a fixed order, and passes them all to the private constructor. The
 * nested user-info section is wrapped in its own DynamicItemUserInfoBinding rather than kept as a
 * plain view. No inflate method is offered, so the caller must inflate the layout itself and then
 * call bind; after that the object only exposes the views it was given.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.NewFoldTextView2;

/**
 * Every view reference is final and set once by the constructor, so a binding always reflects the
 * views found when bind ran.
 */
public final class MatecircleNoteCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments, so anything
   * done through container also affects getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgComment;

  @NonNull
  public final ImageView imgMore;

  /**
   * Praise icon is a LottieAnimationView rather than a plain ImageView, so the layout must declare
   * that type under img_praise or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imgPraise;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgStrawberryIcon;

  /**
   * A binding object, not a View: reach the user-info views through its own fields; its source is
   * the view found under layout_user_info.
   */
  @NonNull
  public final DynamicItemUserInfoBinding layoutUserInfo;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llPraise;

  @NonNull
  public final RelativeLayout llReferenceStrawberry;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final NewFoldTextView2 noteContent;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvReferenceDoc;

  @NonNull
  public final TextView tvReferenceStrawberry;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which reaches this call only after every argument
   * was found and is non-null.
   */
  private MatecircleNoteCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imgComment,
      @NonNull ImageView imgMore, @NonNull LottieAnimationView imgPraise,
      @NonNull ImageView imgShare, @NonNull ImageView imgStrawberryIcon,
      @NonNull DynamicItemUserInfoBinding layoutUserInfo, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llPraise, @NonNull RelativeLayout llReferenceStrawberry,
      @NonNull LinearLayout llShare, @NonNull NewFoldTextView2 noteContent,
      @NonNull TextView tvCommentNum, @NonNull TextView tvPraiseNum,
      @NonNull TextView tvReferenceDoc, @NonNull TextView tvReferenceStrawberry,
      @NonNull TextView tvShare, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.container = container;
    this.imgComment = imgComment;
    this.imgMore = imgMore;
    this.imgPraise = imgPraise;
    this.imgShare = imgShare;
    this.imgStrawberryIcon = imgStrawberryIcon;
    this.layoutUserInfo = layoutUserInfo;
    this.llComment = llComment;
    this.llPraise = llPraise;
    this.llReferenceStrawberry = llReferenceStrawberry;
    this.llShare = llShare;
    this.noteContent = noteContent;
    this.tvCommentNum = tvCommentNum;
    this.tvPraiseNum = tvPraiseNum;
    this.tvReferenceDoc = tvReferenceDoc;
    this.tvReferenceStrawberry = tvReferenceStrawberry;
    this.tvShare = tvShare;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root to be a ConstraintLayout; any other type fails at the first cast with
   * ClassCastException before any lookup runs. Each id is written to id before its lookup so that
   * a null result leaves id naming that view; for example, if img_more is absent, img_comment is
   * found, id becomes R.id.img_more, the break fires, and the exception names img_more.
   */
  @NonNull
  public static MatecircleNoteCellBinding bind(@NonNull View rootView) {
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_comment;
      ImageView imgComment = ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_praise;
      LottieAnimationView imgPraise = ViewBindings.findChildViewById(rootView, id);
      if (imgPraise == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.img_strawberry_icon;
      ImageView imgStrawberryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStrawberryIcon == null) {
        break missingId;
      }

      // The user-info section is looked up as a plain View and only wrapped afterwards, so if it
      // is missing the nested bind is never called.
      id = R.id.layout_user_info;
      View layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }
      DynamicItemUserInfoBinding layoutUserInfoBinding = DynamicItemUserInfoBinding.bind(layoutUserInfo);

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_praise;
      LinearLayout llPraise = ViewBindings.findChildViewById(rootView, id);
      if (llPraise == null) {
        break missingId;
      }

      id = R.id.ll_reference_strawberry;
      RelativeLayout llReferenceStrawberry = ViewBindings.findChildViewById(rootView, id);
      if (llReferenceStrawberry == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.note_content;
      NewFoldTextView2 noteContent = ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_praise_num;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      id = R.id.tv_reference_doc;
      TextView tvReferenceDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceDoc == null) {
        break missingId;
      }

      id = R.id.tv_reference_strawberry;
      TextView tvReferenceStrawberry = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceStrawberry == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as container.
      return new MatecircleNoteCellBinding(constraintLayout, constraintLayout, imgComment, imgMore,
          imgPraise, imgShare, imgStrawberryIcon, layoutUserInfoBinding, llComment, llPraise,
          llReferenceStrawberry, llShare, noteContent, tvCommentNum, tvPraiseNum, tvReferenceDoc,
          tvReferenceStrawberry, tvShare, tvTime);
    }
    // Reached only through a break; turns the numeric id into its resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
