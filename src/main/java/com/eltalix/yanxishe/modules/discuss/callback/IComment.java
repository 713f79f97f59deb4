package com.eltalix.yanxishe.modules.discuss.callback;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

/**
 * Events raised by comment and reply rows for the hosting page to handle. It extends
 * IBaseMultiCallBack, so the same object can be passed to CommentAdapter and ReplyAdapter. All ids
 * are passed as strings.
 */
public interface IComment extends IBaseMultiCallBack {

    /**
     * 对外接口，当需要刷新评论数据的时候
     */
    void onRefreshComment();

    /**
     * 打开新评论弹框
     */
    void editNewComment();

    /**
     * 评论点赞
     *
     * @param commentId
     */
    void praiseComment(String commentId);

    /**
     * 评论信息反馈
     *
     * @param commentId
     */
    void commentFeedback(String commentId, boolean isPraise);

    /**
     * 回复评论
     *
     * @param commentId
     * @param replyUserId
     * @param replyUserName
     */
    void replyComment(String commentId, String replyUserId, String replyUserName);

    /**
     * 即将删除评论
     *
     * @param commentId
     */
    void prepareToDeleteComment(String commentId);

    /**
     * 即将删除评论回复
     *
     * @param commentId
     * @param replyId
     */
    void prepareToDeleteReply(String commentId, String replyId);

    /**
     * 打开评论详情页
     *
     * @param commentId 评论Id
     */
    void toCommentDetail(String commentId);

    /**
     * 点击评论的用户，进行用户界面的跳转
     *
     * @param userId 要去往的用户id
     */
    void onUserClicked(String userId);

    /**
     * 点击评论信息，进行查看评论，回复界面的跳转
     *
     * @param detail 要前往的评论/回复实体
     */
    void onContentClicked(CommentDetail detail);

    /**
     * 点击回复子内容
     *
     * @param reply
     */
    void onContentChildClicked(Reply reply);

}
