/*
 * Declares the Retrofit endpoints for comments on three kinds of content: practice work, articles
 * and courses. Each kind has the same seven calls: list comments by id and page_no, list replies
 * under one comment by comment_id and page, publish a comment, publish a reply, like, delete a
 * comment and delete a reply. Adding an operation therefore usually means adding three matching
 * methods. Every method returns a Flowable of an HttpResult, so with the RxJava call adapter the
 * request is sent on subscription. Likes and deletes return only EmptNetData.
 */
package com.eltalix.yanxishe.modules.comment.api;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CommentList;
import com.eltalix.yanxishe.modules.comment.entity.ReplyContent;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentOperation;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentPublish;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyOperation;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyPublish;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 评论（课程、实战完整评论，回复）相关REST接口。
 */
public interface CommentApi {

    /**
     * Interface fields are implicitly public static final, and as compile-time constants they can
     * be concatenated into annotation values. Each annotation string is an absolute URL, which
     * Retrofit uses as is instead of resolving it against the base URL. These constants therefore
     * decide the host. The practice and course groups both use this one, so changing it moves both
     * groups.
     */
    String URL_HEADER = "https://course.appvendor.example";
    /**
     * Host for the article group only. Each article path is the practice path with /practice
     * replaced by /article, and the request and response types match too.
     */
    String URL_ART_HEADER = "https://article.appvendor.example";

    /**
     * 获取课程评论的评论
     */
    @GET(URL_HEADER + "/practice/get_reply_list")
    Flowable<HttpResult<Comment>> getComment(@Query("comment_id") String comment_id, @Query("page") int page);

    /**
     * 获取资讯评论的评论
     */
    @GET(URL_ART_HEADER + "/article/get_reply_list")
    Flowable<HttpResult<Comment>> getArtComment(@Query("comment_id") String comment_id, @Query("page") int page);

    /**
     * 获取课程评论评论的评论
     */
    @GET(URL_HEADER + "/course/get_reply_list")
    Flowable<HttpResult<Comment>> getCourseComment(@Query("comment_id") String comment_id, @Query("page") int page);

    /**
     * 获取评论
     *
     * @param subid   作业id
     * @param page_no 页数
     * @return CommentList
     */
    @GET(URL_HEADER + "/practice/get_comment_list")
    Flowable<HttpResult<CommentList>> getCommentsList(@Query("id") String subid, @Query("page_no") int page_no);

    /**
     * 获取资讯评论
     */
    @GET(URL_ART_HEADER + "/article/get_comment_list")
    Flowable<HttpResult<CommentList>> getArtCommentList(@Query("id") String id, @Query("page_no") int page_no);

    /**
     * 获取课程评论
     */
    @GET(URL_HEADER + "/course/get_comment_list")
    Flowable<HttpResult<CommentList>> getCourseCommentList(@Query("id") String id, @Query("page_no") int page_no);

    /**
     * 课程评论发布
     */
    @POST(URL_HEADER + "/practice/publish_comment")
    Flowable<HttpResult<Comment>> publishComment(@Body CommentPublish commentPublish);

    /**
     * 资讯评论发布
     */
    @POST(URL_ART_HEADER + "/article/publish_comment")
    Flowable<HttpResult<Comment>> publishArtComment(@Body CommentPublish commentPublish);

    /**
     * 课程评论的评论发布
     */
    @POST(URL_HEADER + "/course/publish_comment")
    Flowable<HttpResult<Comment>> publishCourseComment(@Body CommentPublish commentPublish);

    /**
     * 课程评论的回复
     */
    @POST(URL_HEADER + "/practice/publish_comment_reply")
    Flowable<HttpResult<ReplyContent>> publishReply(@Body ReplyPublish replyPublish);

    /**
     * 资讯评论的回复
     */
    @POST(URL_ART_HEADER + "/article/publish_comment_reply")
    Flowable<HttpResult<ReplyContent>> publishArtReply(@Body ReplyPublish replyPublish);

    /**
     * 课程评论评论的回复
     */
    @POST(URL_HEADER + "/course/publish_comment_reply")
    Flowable<HttpResult<ReplyContent>> publishCourseReply(@Body ReplyPublish replyPublish);

    /**
     * 赞
     */
    @POST(URL_HEADER + "/practice/comment_like")
    Flowable<HttpResult<EmptNetData>> praiseComment(@Body CommentOperation praiseComment);

    /**
     * 资讯赞
     */
    @POST(URL_ART_HEADER + "/article/comment_like")
    Flowable<HttpResult<EmptNetData>> praiseArtComment(@Body CommentOperation praiseComment);

    /**
     * 课程评论的评论赞
     */
    @POST(URL_HEADER + "/course/comment_like")
    Flowable<HttpResult<EmptNetData>> praiseCourseComment(@Body CommentOperation praiseComment);

    /**
     * 删除评论
     */
    @POST(URL_HEADER + "/practice/del_comment")
    Flowable<HttpResult<EmptNetData>> deleteComment(@Body CommentOperation commentDelete);

    /**
     * 删除资讯的评论
     */
    @POST(URL_ART_HEADER + "/article/del_comment")
    Flowable<HttpResult<EmptNetData>> deleteArtComment(@Body CommentOperation commentDelete);

    /**
     * 删除课程的评论
     */
    @POST(URL_HEADER + "/course/del_comment")
    Flowable<HttpResult<EmptNetData>> deleteCourseComment(@Body CommentOperation commentDelete);

    /**
     * 删除评论回复
     */
    @POST(URL_HEADER + "/practice/del_reply")
    Flowable<HttpResult<EmptNetData>> deleteReply(@Body ReplyOperation replyDelete);

    /**
     * 删除资讯回复
     */
    @POST(URL_ART_HEADER + "/article/del_reply")
    Flowable<HttpResult<EmptNetData>> deleteArtReply(@Body ReplyOperation replyDelete);

    /**
     * 课程删除评论回复
     */
    @POST(URL_HEADER + "/course/del_reply")
    Flowable<HttpResult<EmptNetData>> deleteCourseReply(@Body ReplyOperation replyDelete);
}
