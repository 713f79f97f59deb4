/*
 * Connects the auth code screen to its views: four rect views, four digit TextViews, an EditText,
 * a status TextView that also takes clicks, and an audio code TextView, all assigned to fields on
 * the activity. Only the status view gets a listener, which forwards to onAuthCodeRepeatClick.
 * unbind clears every field and that listener once; a second call throws.
 */
package com.eltalix.yanxishe.modules.account2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.login.R;

public class AuthCodeActivity_ViewBinding implements Unbinder {
  private AuthCodeActivity target;

  private View authStatusView;

  public AuthCodeActivity_ViewBinding(final AuthCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View. findRequiredViewAsType, used below, also casts,
    // failing with the quoted name if the view has another type.
    target.rectOne = Utils.findRequiredView(source, R.id.rect_one, "field 'rectOne'");
    target.rectTwo = Utils.findRequiredView(source, R.id.rect_two, "field 'rectTwo'");
    target.rectThree = Utils.findRequiredView(source, R.id.rect_three, "field 'rectThree'");
    target.rectFour = Utils.findRequiredView(source, R.id.rect_four, "field 'rectFour'");
    target.sendInfoText = Utils.findRequiredViewAsType(source, R.id.tv_authcode_sendinfo, "field 'tvAuthcodeSendinfo'", TextView.class);
    target.codeDigitOne = Utils.findRequiredViewAsType(source, R.id.item_code_iv1, "field 'itemCodeIv1'", TextView.class);
    target.codeDigitTwo = Utils.findRequiredViewAsType(source, R.id.item_code_iv2, "field 'itemCodeIv2'", TextView.class);
    target.codeDigitThree = Utils.findRequiredViewAsType(source, R.id.item_code_iv3, "field 'itemCodeIv3'", TextView.class);
    target.codeDigitFour = Utils.findRequiredViewAsType(source, R.id.item_code_iv4, "field 'itemCodeIv4'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.item_edittext, "field 'itemEdittext'", EditText.class);
    // One lookup serves both the field and the click method, so the quoted text names both.
    view = Utils.findRequiredView(source, R.id.tv_authcode_staus, "field 'tvAuthStatus' and method 'onAuthCodeRepeatClick'");
    // castView checks that the same view is a TextView before it is assigned to repeatButton.
    target.repeatButton = Utils.castView(view, R.id.tv_authcode_staus, "field 'tvAuthStatus'", TextView.class);
    // Kept apart from target.repeatButton so unbind can still remove the listener after that field
    // is nulled.
    authStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAuthCodeRepeatClick(v);
      }
    });
    // Bound as a field only, with no listener here.
    target.audioCodeButton = Utils.findRequiredViewAsType(source, R.id.tv_audio_code, "field 'tvAudioCode'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rectOne = null;
    target.rectTwo = null;
    target.rectThree = null;
    target.rectFour = null;
    target.sendInfoText = null;
    target.codeDigitOne = null;
    target.codeDigitTwo = null;
    target.codeDigitThree = null;
    target.codeDigitFour = null;
    target.codeInput = null;
    target.repeatButton = null;
    target.audioCodeButton = null;

    // The listener is removed through this class's own reference, because target.repeatButton has
    // already been nulled above.
    authStatusView.setOnClickListener(null);
    authStatusView = null;
  }
}
