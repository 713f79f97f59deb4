/*
 * Declares Retrofit GET endpoints for course questions: one sends a question with its content to a
 * teacher for a course, and one follows an existing question for a user. Both return a Flowable of
 * HttpResult wrapping EmptNetData, so callers get no payload beyond that wrapper.
 */
package com.eltalix.yanxishe.modules.course.question.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QuestionApi {

    /** 发问. */
    @GET("https://course.app.example/follow_ask/ask_ques")
    Flowable<HttpResult<EmptNetData>> askQuestion(@Query("uid") final String uid, @Query("teacher_id") final String teacherId, @Query("course_id") final String courseId, @Query("content") final String content);

    /** 关注问题. */
    @GET("https://course.app.example/follow_ask/follow_qus")
    Flowable<HttpResult<EmptNetData>> followQuestion(@Query("ques_id") final String questionId, @Query("uid") final String uid);
}
