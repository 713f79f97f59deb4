package com.welronia.yp.onelogin.callback;

import android.app.Activity;

/**
 * Stand-in of the one-login vendor's SDK token callback (see README): the result and the sign-in page's
 * events QPOneLogin hands on; a user overrides the events it wants.
 */
public abstract class AbsQPResultCallback implements QPResultCallback {

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthWebActivityCreate(Activity activity) {
    }

    public void onLoginButtonClick() {
    }

    public void onPrivacyCheckBoxClick(boolean isChecked) {
    }

    public void onPrivacyClick(String text, String url) {
    }
}
