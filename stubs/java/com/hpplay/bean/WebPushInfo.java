// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.bean.WebPushInfo (see README): one item of
// the web push (danmaku) data sent to a receiver. Nothing here reads one of its members.
package com.hpplay.bean;

public class WebPushInfo {
}
