/*
 * Retrofit declarations for two paged lists, collected courses and bought items. Each @GET holds
 * an absolute URL, and the method arguments become query parameters.
 */
package app.telsaza.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.entity.content.CourseCollectContent;
import com.eltalix.yanxishe.modules.history.entity.net.BoughtList;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CourseApi {


    @GET("https://api.service.example/get_collect_course")
    Flowable<HttpResult<CourseCollectContent>> getCollectCourse(@Query("page") int page);

    @GET("https://api.service.example/buy/get_buy_list")
    Flowable<HttpResult<BoughtList>> getBoughtList(@Query("page") int page, @Query("page_type") String pageType, @Query("need_expire") String needExpire);
}
