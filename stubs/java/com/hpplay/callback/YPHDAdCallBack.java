// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.callback.YPHDAdCallBack (see README): the
// receiver's ad events. Nothing here calls one of its methods, so it names none.
package com.hpplay.callback;

public interface YPHDAdCallBack {
}
