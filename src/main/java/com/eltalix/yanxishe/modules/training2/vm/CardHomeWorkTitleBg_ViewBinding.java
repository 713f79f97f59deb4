/*
 * Assigns CardHomeWorkTitleBg's text label and round image view from the layout, throwing if
 * either id is absent or of another type. unbind clears both references and throws on a second
 * call.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public class CardHomeWorkTitleBg_ViewBinding implements Unbinder {
  private CardHomeWorkTitleBg target;

  @UiThread
  public CardHomeWorkTitleBg_ViewBinding(CardHomeWorkTitleBg target, View source) {
    this.target = target;

    target.tvTitleMark = Utils.findRequiredViewAsType(source, R.id.tv_myexcelent_word, "field 'tvTitleMark'", TextView.class);
    target.mRoundWebImageView = Utils.findRequiredViewAsType(source, R.id.rimg_excelent_bg, "field 'mRoundWebImageView'", RoundWebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHomeWorkTitleBg target = this.target;
    // target is nulled before the fields, so a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleMark = null;
    target.mRoundWebImageView = null;
  }
}
