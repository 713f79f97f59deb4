/*
 * Wires ClassMemberPointActivity's @BindView fields and its @OnClick handler to views found under
 * a root view, and undoes this in unbind. The single-argument constructor uses the activity
 * window's decor view as that root.
 */
package com.eltalix.yanxishe.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ClassMemberPointActivity_ViewBinding implements Unbinder {
  private ClassMemberPointActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View view2131755287;

  @UiThread
  public ClassMemberPointActivity_ViewBinding(ClassMemberPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassMemberPointActivity_ViewBinding(final ClassMemberPointActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field or method when the view is missing
    // or has the wrong type.
    target.smartTab = Utils.findRequiredViewAsType(source, R.id.tabs_member_point, "field 'smartTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_member_point, "field 'mViewPager'", ViewPager.class);
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_integral_detail, "method 'onViewClicked'");
    view2131755287 = view;
    // The debouncing listener drops taps that arrive right after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassMemberPointActivity target = this.target;
    // A second unbind throws. Nulling target first is what marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTab = null;
    target.mViewPager = null;
    target.mRlTitle = null;
    target.mTvIntegral = null;

    view2131755287.setOnClickListener(null);
    view2131755287 = null;
  }
}
