/*
 * Retrofit declarations for two note endpoints, each returning an RxJava Flowable of an
 * HttpResult. One reads the note relation for a scene by passing the scene type and scene id as
 * query parameters, and the other saves a note sent as the request body.
 */
package com.eltalix.yanxishe.discussroom.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.discussroom.entity.NoteData;
import com.eltalix.yanxishe.discussroom.entity.post.NoteSaveRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NoteApi {

    @GET("https://live.example/note/any/relation/get")
    Flowable<HttpResult<NoteData>> getNoteRelation(@Query("note_scene_type") int sceneType, @Query("note_scene_id") String sceneId);


    @POST("https://live.example/note/any/save")
    Flowable<HttpResult<EmptNetData>> saveNote(@Body NoteSaveRequest request);
}
