package api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.note.entity.net.NoteList
import com.eltalix.yanxishe.modules.note.entity.post.NoteDelete
import com.eltalix.yanxishe.modules.note.entity.post.NotePraise
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The course note lists' calls (NoteListFragment and its subclasses): a course's notes, filtered by a
 * keyword (has_comment_id/comment_id), only the user's own (is_access 1), sorted by sort_type, paged by offset; a subtitle's notes by content_type and sentence_id.
 */
interface NoteApi {
    @GET("https://capi.service.example/content/course_note_list")
    fun getNoteList(
            @Query("type") type: Int? = null,
            @Query("course_id") course_id: String? = null,
            @Query("has_comment_id") has_comment_id: Int? = null,
            @Query("comment_id") comment_id: String? = null,
            @Query("offset") offset: Int? = null,
            @Query("is_access") is_access: Int? = null,
            @Query("sort_type") sort_type: Int? = null,
            @Query("content_type") content_type: Int? = null,
            @Query("sentence_id") sentence_id: String? = null
    ): Flowable<HttpResult<NoteList>>

    @POST("https://capi.service.example/content/note_delete")
    suspend fun deleteNoteSuspend(@Body data: NoteDelete): HttpResult<EmptNetData>

    @POST("https://capi.service.example/content/thumb_up")
    suspend fun praiseNoteSuspend(@Body data: NotePraise): HttpResult<EmptNetData>
}
