/*
 * ButterKnife binding for the image viewer page. It binds the ViewPager and the page counter
 * TextView into the activity and clears both on unbind.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * The ButterKnife binding of LookImageActivity, in the form ButterKnife generates: the pager and the
 * page counter.
 */
public class LookImageActivity_ViewBinding implements Unbinder {
  private LookImageActivity target;

  @UiThread
  public LookImageActivity_ViewBinding(LookImageActivity target) {
    // Uses the activity's window decor view as the root, so the layout must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookImageActivity_ViewBinding(LookImageActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.look_pager, "field 'mPager'", ViewPager.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.page_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    target.mPager = null;
    target.textView = null;
  }
}
