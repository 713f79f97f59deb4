/*
 * Retrofit declarations for two discovery endpoints, each returning an RxJava Flowable of
 * HttpResult.
 */
package app.discovery.net;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryListNet;
import com.eltalix.yanxishe.modules.discovery.entity.net.SmallLiveTypeNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface CourseLiveApi {
    /**
     * The no-cache header asks for a fresh live list rather than a cached response.
     */
    @GET("https://course.example/course/activity_live_list")
    @Headers("Cache-Control: no-cache")
    Flowable<HttpResult<SmallLiveTypeNetData>> getActivityLiveList(@Query("tab_card_type") int tab_card_type, @Query("page_no") int page_no);

    /**
     * Results are paged by page_no and chosen by card_id, and in_home_page is sent as an int.
     */
    @GET("https://course.example/course/get_item_by_card_id")
    Flowable<HttpResult<DiscoveryListNet>> getDiscoveryList(@Query("page_no") int pageNo, @Query("card_id") String cardId, @Query("in_home_page") int inHomePage);
}
