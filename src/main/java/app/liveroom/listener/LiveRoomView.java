/*
 * Layout control for the video page: orientation and full mode, hiding everything, tab selection.
 */
package app.liveroom.listener;

/**
 * 视频页面 View
 */

public interface LiveRoomView {

    void updateLayout(boolean isLand, boolean isFullMode);

    void hideAll();

    void setTabIndex(int index);
}
