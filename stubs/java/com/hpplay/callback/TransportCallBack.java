// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.callback.TransportCallBack (see README):
// the transport state of a cast. Nothing here calls one of its methods, so it names none.
package com.hpplay.callback;

public interface TransportCallBack {
}
