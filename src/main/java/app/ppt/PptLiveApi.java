/*
 * Retrofit interface for live-stream event reporting and PPT page listing and flipping, with each
 * call returned as an RxJava Flowable of HttpResult. Each annotation holds a full URL, which
 * Retrofit uses in place of the service's base URL.
 */
package app.ppt;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveStreamEvent;
import com.eltalix.yanxishe.modules.ppt.entity.PptListInfo;
import com.eltalix.yanxishe.modules.ppt.entity.post.PptSwitchRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PptLiveApi {

    /**
     * Posts a LiveStreamEvent as the JSON body; a success carries only an EmptNetData payload.
     */
    @POST("https://live.example/sslive/event/notify")
    Flowable<HttpResult<EmptNetData>> notifyLiveStreamEvent(@Body LiveStreamEvent eventData);


    /**
     * Both IDs go in the query string as ppt_id and sslive_id.
     */
    @GET("https://live.example/sslive/ppt/list")
    Flowable<HttpResult<PptListInfo>> listPpt(@Query("ppt_id") int pptId,
                                              @Query("sslive_id") long ssliveId);
    /**
     * Posts a PptSwitchRequest to flip the page; the reply carries no data.
     */
    @POST("https://live.example/unified_ppt/flip")
    Flowable<HttpResult<EmptNetData>> flipPpt(@Body PptSwitchRequest switchModel);

    /**
     * Returns the same PptListInfo type as listPpt, but takes rel_type and rel_id in place of
     * sslive_id.
     */
    @GET("https://live.example/unified_ppt/image_list")
    Flowable<HttpResult<PptListInfo>> listPptImages(@Query("ppt_id") int pptId,
                                                   @Query("rel_type") int rel_type,
                                                   @Query("rel_id") String rel_id) ;

}
