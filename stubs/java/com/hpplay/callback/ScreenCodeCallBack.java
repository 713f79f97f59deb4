// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.callback.ScreenCodeCallBack (see README):
// a screen code from the receiver, or its refusal of the connection.
package com.hpplay.callback;

public interface ScreenCodeCallBack {

    void onAuthorizationCode(AuthorizationCodeCallBack authorizationCode);

    void onConnectRefuse(int code);
}
