package com.welronia.yp.onelogin.callback;

/**
 * Stand-in of the one-login vendor's SDK callback (see README): a result string on success or failure.
 */
public interface QPResultCallback {

    void onSuccess(String result);

    void onFail(String result);
}
