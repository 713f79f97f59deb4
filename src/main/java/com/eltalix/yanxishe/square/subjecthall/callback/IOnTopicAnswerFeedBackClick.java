/*
 * Callback contract for taps on parts of an answer card, extending the base multi-list callback so
 * it can be passed wherever that type is expected; each method receives the ids, URL, position or
 * expand state of the tapped element.
 */
package com.eltalix.yanxishe.square.subjecthall.callback;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;

public interface IOnTopicAnswerFeedBackClick extends IBaseMultiCallBack {

    void onContentClick(String aid);

    void onAuthorClick(String authorId);

    void onPictrueClick(String url);

    void onVideoClick(String videoUrl);

    void onCommentClick(String aId);

    void onRewardClick(String aId);

    void onLikeClick(String aId, String authorId);

    void onGoodAnswerInnerClick(String authorId, String aId, String content);

    void onReset(int position);

    void onContentExpand(boolean isExpand, String aid);
}
