/*
 * Declares the Retrofit endpoints for a course's question section. They list questions, like or
 * unlike a question, publish a question and reply to one. Each call returns a Flowable of
 * HttpResult wrapping its payload type. The two getQuestionInfo overloads hit the same list
 * endpoint. One adds a speaker_id filter and the other sends only course and page.
 */
package com.eltalix.yanxishe.modules.course.question.api;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.comment.entity.ReplyContent;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyPublish;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionInfo;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionPublish;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionPublishResult;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuestionRequestApi {
    /**
     * Every path starts with this host, so the annotations carry absolute URLs and do not depend
     * on the Retrofit base URL.
     */
    String URL_HEADER="https://course.app.example";
    /**
     * 获取问答列表
     */
    @GET(URL_HEADER+"/ask/get_ask_list")
    Flowable<HttpResult<QuestionInfo>> getQuestionInfo(@Query("course_id") String course_id,
                                                       @Query("page") String page,
                                                       @Query("speaker_id") String speaker_id);

    /**
     * 点赞问题
     *
     * @param comment_id 评论id
     * @param cancel     取消
     */
    @GET(URL_HEADER+"/ask/add_ask_count")
    Flowable<HttpResult<EmptNetData>> question(@Query("comment_id") String comment_id,
                                               @Query("cancel") String cancel);

    /**
     * 发表问题
     */
    @POST(URL_HEADER+"/ask/publish_comment")
    Flowable<HttpResult<QuestionPublishResult>> submitQuestion(@Body QuestionPublish info);

    /**
     * 回复问题
     */
    @POST(URL_HEADER+"/ask/publish_comment_reply")
    Flowable<HttpResult<ReplyContent>> replyQuestion(@Body ReplyPublish publishInfo);

    /**
     * 获取问题列表
     */
    @GET(URL_HEADER+"/ask/get_ask_list")
    Flowable<HttpResult<QuestionInfo>> getQuestionInfo(@Query("course_id") String course_id,
                                                       @Query("page") String page);

}
