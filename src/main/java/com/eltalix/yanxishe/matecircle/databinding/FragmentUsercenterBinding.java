/*
 * Gives typed access to the views of the fragment_usercenter layout. inflate builds the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * resource ID in a fixed order and calls the private constructor only after every lookup has
 * succeeded; the constructor then stores each view in a final field. getRoot returns the root
 * ConstraintLayout, which is also exposed as rootLayout. A missing child stops binding with a
 * NullPointerException that names the first ID not found.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.usercenter.widget.HDUserCentreUserInfoView;
import com.eltalix.yanxishe.modules.usercenter.widget.HDUserDataBoardView;
import com.eltalix.yanxishe.modules.usercenter.widget.UserCenterEditView;
import com.eltalix.yanxishe.widget.Dot;

public final class FragmentUsercenterBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root object here and as rootLayout, so the two
   * fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardViewAd;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final HDUserDataBoardView cvDataBoard;

  @NonNull
  public final HDUserCentreUserInfoView cvUserInfo;

  @NonNull
  public final ConstraintLayout cvUserVipInfo;

  @NonNull
  public final WebImageView ivAd;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final WebImageView ivBg;

  @NonNull
  public final ImageView ivCloseAd;

  @NonNull
  public final ImageView ivCloseTip;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivQrScan;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSwitchTob;

  @NonNull
  public final Dot ivUnread;

  @NonNull
  public final RoundWebImageView ivUserVipBg;

  @NonNull
  public final LinearLayout llNewTip;

  /**
   * Not looked up by ID: bind fills it with the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNewTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserIntro;

  @NonNull
  public final TextView tvUserVipDesc;

  @NonNull
  public final TextView tvUserVipTitle;

  @NonNull
  public final UserCenterEditView userEditView;

  /**
   * A ComposeView embeds Jetpack Compose UI inside this View hierarchy; the binding only holds the
   * view and sets no content on it.
   */
  @NonNull
  public final ComposeView userLevelView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final FrameLayout vpDynamic;

  /**
   * Private, so it is called only from bind, after every lookup has succeeded; each argument is
   * stored unchanged in the field of the same name.
   */
  private FragmentUsercenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardViewAd,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull HDUserDataBoardView cvDataBoard,
      @NonNull HDUserCentreUserInfoView cvUserInfo, @NonNull ConstraintLayout cvUserVipInfo,
      @NonNull WebImageView ivAd, @NonNull ImageButton ivBack, @NonNull WebImageView ivBg,
      @NonNull ImageView ivCloseAd, @NonNull ImageView ivCloseTip, @NonNull ImageView ivMenu,
      @NonNull ImageView ivQrScan, @NonNull ImageView ivSetting, @NonNull ImageView ivSwitchTob,
      @NonNull Dot ivUnread, @NonNull RoundWebImageView ivUserVipBg,
      @NonNull LinearLayout llNewTip, @NonNull ConstraintLayout rootLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvNewTip, @NonNull TextView tvTitle,
      @NonNull TextView tvUserIntro, @NonNull TextView tvUserVipDesc,
      @NonNull TextView tvUserVipTitle, @NonNull UserCenterEditView userEditView,
      @NonNull ComposeView userLevelView, @NonNull View vBottomLine,
      @NonNull FrameLayout vpDynamic) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardViewAd = cardViewAd;
    this.collapsingToolbar = collapsingToolbar;
    this.cvDataBoard = cvDataBoard;
    this.cvUserInfo = cvUserInfo;
    this.cvUserVipInfo = cvUserVipInfo;
    this.ivAd = ivAd;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivCloseAd = ivCloseAd;
    this.ivCloseTip = ivCloseTip;
    this.ivMenu = ivMenu;
    this.ivQrScan = ivQrScan;
    this.ivSetting = ivSetting;
    this.ivSwitchTob = ivSwitchTob;
    this.ivUnread = ivUnread;
    this.ivUserVipBg = ivUserVipBg;
    this.llNewTip = llNewTip;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tvNewTip = tvNewTip;
    this.tvTitle = tvTitle;
    this.tvUserIntro = tvUserIntro;
    this.tvUserVipDesc = tvUserVipDesc;
    this.tvUserVipTitle = tvUserVipTitle;
    this.userEditView = userEditView;
    this.userLevelView = userLevelView;
    this.vBottomLine = vBottomLine;
    this.vpDynamic = vpDynamic;
  }

  /**
   * Returns the view that bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no LayoutParams from a parent and is not attached to
   * anything.
   */
  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent still lets the inflater build matching
    // LayoutParams for the root, and attaching is done below by hand, so the call returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_usercenter, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from fragment_usercenter, including one from inflate above;
   * that view must itself be a ConstraintLayout, since it is cast twice below.
   */
  @NonNull
  public static FragmentUsercenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the ID it tried, and only
    // passing every check reaches the return inside. Example: if app_bar_layout is found but
    // card_view_ad is not, id ends as R.id.card_view_ad, and that name goes into the exception.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.card_view_ad;
      CardView cardViewAd = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAd == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cv_data_board;
      HDUserDataBoardView cvDataBoard = ViewBindings.findChildViewById(rootView, id);
      if (cvDataBoard == null) {
        break missingId;
      }

      id = R.id.cv_user_info;
      HDUserCentreUserInfoView cvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvUserInfo == null) {
        break missingId;
      }

      id = R.id.cv_user_vip_info;
      ConstraintLayout cvUserVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvUserVipInfo == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      WebImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      WebImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close_ad;
      ImageView ivCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAd == null) {
        break missingId;
      }

      id = R.id.iv_close_tip;
      ImageView ivCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTip == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_qr_scan;
      ImageView ivQrScan = ViewBindings.findChildViewById(rootView, id);
      if (ivQrScan == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_switch_tob;
      ImageView ivSwitchTob = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchTob == null) {
        break missingId;
      }

      id = R.id.iv_unread;
      Dot ivUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivUnread == null) {
        break missingId;
      }

      id = R.id.iv_user_vip_bg;
      RoundWebImageView ivUserVipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivUserVipBg == null) {
        break missingId;
      }

      id = R.id.ll_new_tip;
      LinearLayout llNewTip = ViewBindings.findChildViewById(rootView, id);
      if (llNewTip == null) {
        break missingId;
      }

      // The root is not searched for but cast directly, so a root of any other type throws
      // ClassCastException here, once the eighteen earlier lookups have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_new_tip;
      TextView tvNewTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_intro;
      TextView tvUserIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIntro == null) {
        break missingId;
      }

      id = R.id.tv_user_vip_desc;
      TextView tvUserVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_user_vip_title;
      TextView tvUserVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserVipTitle == null) {
        break missingId;
      }

      id = R.id.user_edit_view;
      UserCenterEditView userEditView = ViewBindings.findChildViewById(rootView, id);
      if (userEditView == null) {
        break missingId;
      }

      id = R.id.user_level_view;
      ComposeView userLevelView = ViewBindings.findChildViewById(rootView, id);
      if (userLevelView == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vp_dynamic;
      FrameLayout vpDynamic = ViewBindings.findChildViewById(rootView, id);
      if (vpDynamic == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed; the root is passed twice, as rootView
      // and as rootLayout.
      return new FragmentUsercenterBinding((ConstraintLayout) rootView, appBarLayout, cardViewAd,
          collapsingToolbar, cvDataBoard, cvUserInfo, cvUserVipInfo, ivAd, ivBack, ivBg, ivCloseAd,
          ivCloseTip, ivMenu, ivQrScan, ivSetting, ivSwitchTob, ivUnread, ivUserVipBg, llNewTip,
          rootLayout, toolbar, tvNewTip, tvTitle, tvUserIntro, tvUserVipDesc, tvUserVipTitle,
          userEditView, userLevelView, vBottomLine, vpDynamic);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, which makes the
    // message readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller catching RuntimeException also catches a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
