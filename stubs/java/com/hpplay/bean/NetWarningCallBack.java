// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.bean.NetWarningCallBack (see README): the
// network speed warnings of a cast. Nothing here calls one of its methods, so it names none.
package com.hpplay.bean;

public interface NetWarningCallBack {
}
