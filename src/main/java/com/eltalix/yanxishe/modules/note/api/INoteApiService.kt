/*
 * Declares the Retrofit endpoints for notes: paged note lists, course keywords, note detail,
 * saving, deleting and liking. Note lists come back as RxJava Flowable streams that send the
 * request when subscribed. Single-shot calls are suspend functions for coroutines, and every
 * response is wrapped in HttpResult. Each annotation holds a full URL, which Retrofit uses in
 * place of the base URL.
 */
package com.eltalix.yanxishe.modules.note.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.note.entity.net.KeyWordList
import com.eltalix.yanxishe.modules.note.entity.net.MyCourseNotesData
import com.eltalix.yanxishe.modules.note.entity.net.NoteList
import com.eltalix.yanxishe.modules.note.entity.net.UserNoteDetail
import com.eltalix.yanxishe.modules.note.entity.post.NoteDelete
import com.eltalix.yanxishe.modules.note.entity.post.NotePraise
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface INoteApiService {
    /**
     * Paged by page_no. Retrofit omits any query parameter whose argument is null, so callers can
     * leave filters unset.
     */
    @GET("https://capi.service.example/content/note_list_v2")
    fun getNoteListV2(
            @Query("user_id") user_id: String?,
            @Query("effect_id") effect_id: String?,
            @Query("video_subtitles_id") video_subtitles_id: String?,
            @Query("course_id") course_id: String?,
            @Query("scene_id") scene_id: String?,
            @Query("sku_mode") sku_mode: String?,
            @Query("page_no") pageNo: Int?
    ): Flowable<HttpResult<NoteList>>

    /**
     * Suspends, so it must be called from a coroutine; all three filters are optional in the same
     * null-drops-the-parameter way.
     */
    @GET("https://course.service.example/course/get_keywords_list")
    suspend fun getKeywordList(
            @Query("course_id") courseId: String?,
            @Query("sku_mode") skuMode: String?,
            @Query("scene_id") sceneId: String?
    ): HttpResult<KeyWordList>



    /**
     * The note id is a Long here, while the other ids in these calls are strings.
     */
    @GET("https://capi.service.example/content/note_detail")
    suspend fun getNoteDetail(
            @Query("note_id") noteId: Long?,
            @Query("scene_id") sceneId: String?
    ): HttpResult<UserNoteDetail>

    /**
     * The body is typed Any?, so any object the configured converter can serialize is accepted.
     */
    @POST("https://capi.service.example/content/note")
    suspend fun saveNote(@Body data: Any?): HttpResult<UserNoteDetail>

    /**
     * Every filter has a non-null default, so a call naming only some arguments still sends all
     * ten parameters.
     */
    @GET("https://capi.service.example/content/note_list")
    fun getNoteList(
            @Query("scene_id") sceneId: String? = "",
            @Query("obj_type") objType: Int? = 0,
            @Query("obj_id") objId: String? = "",
            @Query("sub_obj_type") subObjType: Int? = 0,
            @Query("sub_obj_id") subObjId: String? = "",
            @Query("three_level_obj_type") threeLevelObjType: Int? = 0,
            @Query("three_level_obj_id") threeLevelObjId: String? = "",
            @Query("page_no") pageNo: Int? = 0,
            @Query("only_mine") onlyMine: Int? = 0,
            @Query("order_type") orderType: Int? = 0
    ): Flowable<HttpResult<NoteList>>

    @GET("https://capi.service.example/course_note/list")
    fun getMyCourseNotes(
        @Query("page_no") pageNo:Int?,
        @Query("course_id") courseId:String?,
        @Query("keyword") keyWord:String?
    ):Flowable<HttpResult<MyCourseNotesData>>

    /**
     * Delete and like both return EmptNetData, so the HttpResult wrapper is all the caller gets
     * back.
     */
    @POST("https://capi.service.example/content/note_delete")
    suspend fun deleteNote(@Body data: NoteDelete): HttpResult<EmptNetData>

    @POST("https://capi.service.example/content/thumb_up")
    suspend fun praiseNote(@Body data: NotePraise): HttpResult<EmptNetData>
}
