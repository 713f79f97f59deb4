/*
 * Extends the multi-list click callback with the answer-card actions a page must handle. Most
 * actions are keyed by item id, the media clicks pass a url string, and the reset passes a list
 * position.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.callback;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;

public interface IOnTopicAnswerFeedBackClick extends IBaseMultiCallBack {

    void onContentExpand(boolean isExpand, String itemId);

    void onLikeClick(String itemId, String userId);

    void onCommentClick(String itemId);

    void onVideoClick(String videoUrl);

    void onPictrueClick(String videoUrl);

    void onGoodAnswerInnerClick(String itemId, String scrollTo, String itemType);

    void onRewardClick(String itemId);

    void onReset(int position);
}
