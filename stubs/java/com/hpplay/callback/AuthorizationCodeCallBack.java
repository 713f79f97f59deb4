// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.callback.AuthorizationCodeCallBack (see
// README): a screen code the receiver sends. Nothing here calls one of its methods, so it names none.
package com.hpplay.callback;

public interface AuthorizationCodeCallBack {
}
