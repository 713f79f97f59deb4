package com.eltalix.yanxishe.modules.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * Butter Knife binding for the pager, the page text and the share and download icons. All four are
 * required, so a missing id throws at bind time.
 */
public class LookImageActivity_ViewBinding implements Unbinder {
  private LookImageActivity target;

  public LookImageActivity_ViewBinding(LookImageActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.look_pager, "field 'mPager'", ViewPager.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.page_text, "field 'textView'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_ppt_share, "field 'ivShare'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_ppt_download, "field 'ivDownload'", ImageView.class);
  }

  @Override
  public void unbind() {
    LookImageActivity target = this.target;
    // Unbinding is allowed once; a second call throws, and the fields are nulled after the target
    // reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.textView = null;
    target.ivShare = null;
    target.ivDownload = null;
  }
}
