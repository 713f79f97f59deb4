/*
 * Retrofit declaration of the comment service: deleting, liking, sending feedback on and
 * publishing comments and replies, paging comment and reply lists, and fetching a course's
 * valuation. The full URL in each annotation overrides the base URL. POST calls send a request
 * object as the body and GET calls send query parameters. Each result arrives wrapped in
 * HttpResult inside a Flowable.
 */
package com.eltalix.yanxishe.modules.discuss.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.net.CommentList;
import com.eltalix.yanxishe.modules.discuss.entity.net.CourseSubCommentNet;
import com.eltalix.yanxishe.modules.discuss.entity.net.ReplyList;
import com.eltalix.yanxishe.modules.discuss.entity.net.ReplyNet;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentFeedback;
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
 * 描述：评论接口类
 *
 */
public interface CommentApi {
    /**
     * 删除一个回复评论
     */
    @POST("https://course.api.example/comment/reply/del")
    Flowable<HttpResult<EmptNetData>> deleteReply(@Body ReplyOperation request);

    /**
     * Uses the same CommentOperation body as deleteComment; only the endpoint separates a like
     * from a delete.
     */
    @POST("https://course.api.example/comment/like")
    Flowable<HttpResult<EmptNetData>> likeComment(@Body CommentOperation request);


    @POST("https://course.api.example/comment/feedback")
    Flowable<HttpResult<EmptNetData>> feedbackComment(@Body CommentFeedback feedback);

    /**
     * Each argument becomes a query value of the same name, and Retrofit leaves a null String
     * argument out of the URL. Paging goes by page_no.
     */
    @GET("https://course.api.example/comment/list")
    Flowable<HttpResult<CommentList>> getCommentList(@Query("obj_id") String obj_id,
                                                     @Query("sub_obj_id") String sub_obj_id,
                                                     @Query("page_no") int page_no,
                                                     @Query("type") int type,
                                                     @Query("comment_id") String comment_id
                                                     );

    /**
     * Returns the created Comment, unlike the like, feedback and delete calls, which return empty
     * data.
     */
    @POST("https://course.api.example/comment/publish")
    Flowable<HttpResult<Comment>> publishComment(@Body CommentPublish request);

    @GET("https://course.api.example/vote/get_valuation")
    Flowable<HttpResult<CourseSubCommentNet>> getCourseValuation(@Query("course_id") String course_id);

    /**
     * Returns ReplyNet for the new reply.
     */
    @POST("https://course.api.example/comment/reply/publish")
    Flowable<HttpResult<ReplyNet>> publishReply(@Body ReplyPublish request);

    /**
     * Pages the replies of one comment by page_no, with the same query handling as getCommentList.
     */
    @GET("https://course.api.example/comment/reply/list")
    Flowable<HttpResult<ReplyList>> getReplyList(@Query("comment_id") String comment_id,
                                                 @Query("reply_id") String reply_id,
                                                 @Query("type") int type,
                                                 @Query("page_no") int page_no);


    @POST("https://course.api.example/comment/del")
    Flowable<HttpResult<EmptNetData>> deleteComment(@Body CommentOperation request);
}
