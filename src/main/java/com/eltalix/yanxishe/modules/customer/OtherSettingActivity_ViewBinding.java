/*
 * Binds OtherSettingActivity's switchWebView field to its SwitchCompat in the given view tree and
 * throws at construction if that view is absent; unbind nulls the field and rejects a second call.
 */
package com.eltalix.yanxishe.modules.customer;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.login.R;

public class OtherSettingActivity_ViewBinding implements Unbinder {
  private OtherSettingActivity target;

  public OtherSettingActivity_ViewBinding(OtherSettingActivity target, View source) {
    this.target = target;

    // R here is com.eltalix.yanxishe.login.R, so switch_webview must exist in that package's
    // resources.
    target.switchWebView = Utils.findRequiredViewAsType(source, R.id.switch_webview, "field 'mSwitchWebview'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    OtherSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any repeated unbind throw at the check above.
    this.target = null;

    target.switchWebView = null;
  }
}
