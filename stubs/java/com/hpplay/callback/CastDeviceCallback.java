// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.callback.CastDeviceCallback (see README):
// the state of a connected device. Nothing here calls one of its methods, so it names none.
package com.hpplay.callback;

public interface CastDeviceCallback {
}
