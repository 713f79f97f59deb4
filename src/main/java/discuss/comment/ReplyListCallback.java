/*
 * Callbacks for loading a reply list: messages, refresh and load start or end, a loaded result or
 * a failure, and reload.
 */
package discuss.comment;

import com.eltalix.yanxishe.modules.discuss.entity.net.ReplyList;

/**
 * 回复操作回调
 */

public interface ReplyListCallback {
    void onMessage(String msg);

    void onRefreshStart();

    void onReplyListLoaded(ReplyList result);

    void onReplyListFailed(Throwable e);

    void onLoadStart();

    void onLoadEnd();

    void onReload();
}
