/*
 * Binds the inflated main layout to typed fields. inflate builds the view tree from
 * R.layout.rallalor_activity_course_appraise_mian and passes it to bind, which looks up thirteen
 * required child views in a fixed order. It then hands them, together with the LinearLayout root,
 * to the private constructor. Because bind is the only caller of that constructor, every public
 * field is non-null once an instance exists. The first view found missing ends the lookup and
 * raises a NullPointerException that names its resource.
 */
package com.eltalix.yanxishe.rallalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.rallalor.R;
import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout;
import com.eltalix.yanxishe.widget.TemplateLayoutEmpltyFragment;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class RallalorActivityRallaLorMianBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Group group;

  @NonNull
  public final View includeActionbar;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final LinearLayout layoutBottomView;

  @NonNull
  public final TemplateLayoutEmpltyFragment layoutEmpty;

  @NonNull
  public final LinearLayout layoutTodayRecommend;

  @NonNull
  public final NestedScrollView layoutTopView;

  @NonNull
  public final NestedScrollingLinearLayout nestedScrollingLinearLayout;

  @NonNull
  public final XSwipeRefreshLayout swRefresh;

  @NonNull
  public final SmartTabLayout tabs;

  @NonNull
  public final TextView tvBottomRecommend;

  @NonNull
  public final View vTopBg;

  @NonNull
  public final ViewPagerFixed viewPager;

  private RallalorActivityRallaLorMianBinding(@NonNull LinearLayout root,
      @NonNull Group group, @NonNull View includeActionbar, @NonNull ImageView ivRecommend,
      @NonNull LinearLayout layoutBottomView,
      @NonNull TemplateLayoutEmpltyFragment layoutEmpty,
      @NonNull LinearLayout layoutTodayRecommend, @NonNull NestedScrollView layoutTopView,
      @NonNull NestedScrollingLinearLayout nestedScrollingLinearLayout,
      @NonNull XSwipeRefreshLayout swRefresh, @NonNull SmartTabLayout tabs,
      @NonNull TextView tvBottomRecommend, @NonNull View vTopBg,
      @NonNull ViewPagerFixed viewPager) {
    this.root = root;
    this.group = group;
    this.includeActionbar = includeActionbar;
    this.ivRecommend = ivRecommend;
    this.layoutBottomView = layoutBottomView;
    this.layoutEmpty = layoutEmpty;
    this.layoutTodayRecommend = layoutTodayRecommend;
    this.layoutTopView = layoutTopView;
    this.nestedScrollingLinearLayout = nestedScrollingLinearLayout;
    this.swRefresh = swRefresh;
    this.tabs = tabs;
    this.tvBottomRecommend = tvBottomRecommend;
    this.vTopBg = vTopBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RallalorActivityRallaLorMianBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root receives no container layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RallalorActivityRallaLorMianBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params can be resolved, but attaching is always false
    // here. Attachment happens explicitly below, which keeps the returned view the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.rallalor_activity_course_appraise_mian, parent, false);
    // Attaching requires a non-null parent, because a null parent combined with attachToParent set
    // to true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RallalorActivityRallaLorMianBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a null result breaks out with id naming the
    // missing view. For example, if layout_bottom_view is absent, the first three lookups succeed
    // and the error reports layout_bottom_view.
    missingId: {
      // The Group is read from the id group_top, even though its field is named group.
      id = R.id.group_top;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.include_actionbar;
      View includeActionbar = ViewBindings.findChildViewById(rootView, id);
      if (includeActionbar == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.layout_bottom_view;
      LinearLayout layoutBottomView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomView == null) {
        break missingId;
      }

      // This id uses the camel-case form layoutEmpty, unlike the snake-case ids around it, so
      // renaming it in the layout means changing it here as well.
      id = R.id.layoutEmpty;
      TemplateLayoutEmpltyFragment layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_today_recommend;
      LinearLayout layoutTodayRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutTodayRecommend == null) {
        break missingId;
      }

      id = R.id.layout_top_view;
      NestedScrollView layoutTopView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopView == null) {
        break missingId;
      }

      id = R.id.nested_scrolling_linearlayout;
      NestedScrollingLinearLayout nestedScrollingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollingLinearLayout == null) {
        break missingId;
      }

      id = R.id.sw_refresh;
      XSwipeRefreshLayout swRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swRefresh == null) {
        break missingId;
      }

      id = R.id.tabs;
      SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_bottom_recommend;
      TextView tvBottomRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRecommend == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The field viewPager is backed by the all-lowercase id viewpager.
      id = R.id.viewpager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This point is reached only after all thirteen lookups succeed, and the cast requires the
      // layout root to be a LinearLayout, failing with a ClassCastException otherwise.
      return new RallalorActivityRallaLorMianBinding((LinearLayout) rootView, group,
          includeActionbar, ivRecommend, layoutBottomView, layoutEmpty, layoutTodayRecommend,
          layoutTopView, nestedScrollingLinearLayout, swRefresh, tabs, tvBottomRecommend, vTopBg,
          viewPager);
    }
    // getResourceName converts the numeric id left over from the failed step into its full
    // resource name, which is used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
