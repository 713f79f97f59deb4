package app.live;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

/**
 * View callbacks of the red packet screen's pages: opening, closing, the winner list, loading and sharing.
 */
public interface CourseLiveView {

    void refreshView();

    void close();

    void openRedPacket();

    void showLoading();

    void hideLoading();

    void retryShow();

    void onRefresh();

    void share (SHARE_MEDIA type);

}
