// Stands in for the Tencent LiteAV player SDK (com.tencent.rtmp): TXLiveConstants, the live player's
// event codes (events positive, errors negative, warnings 21xx) and render modes.
package com.tencent.rtmp;

public class TXLiveConstants {

    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final int PLAY_WARNING_RECV_DATA_LAG = 2104;
    public static final int PLAY_WARNING_VIDEO_PLAY_LAG = 2105;
    public static final int PLAY_WARNING_HW_ACCELERATION_FAIL = 2106;

    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_CHANGE_RESOLUTION = 2009;
    public static final int PLAY_EVT_GET_MESSAGE = 2012;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
