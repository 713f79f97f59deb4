/*
 * Retrofit service for notes. saveNote posts a NoteSaveRequest as the request body, and
 * getNoteRelation fetches NoteData using scene type and scene id query parameters. Both methods
 * use absolute URLs, which Retrofit uses in place of any base URL, and both return Flowables of
 * HttpResult.
 */
package app.note;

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

    /**
     * 保存笔记
     */
    @POST("https://live.api.example/note/any/save")
    Flowable<HttpResult<EmptNetData>> saveNote(@Body NoteSaveRequest body);

    /**
     * 查询笔记关系
     */
    @GET("https://live.api.example/note/any/relation/get")
    Flowable<HttpResult<NoteData>> getNoteRelation(@Query("note_scene_type") int note_scene_type, @Query("note_scene_id") String note_scene_id);


}
