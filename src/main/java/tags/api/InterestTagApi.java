/*
 * Declares two Retrofit calls for interest tags: one fetches recommended labels for a user id
 * passed as a query, and one posts the chosen labels as a body. Both return Flowables of
 * HttpResult.
 */
package tags.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.tabel.entry.RecommendLabel;
import com.eltalix.yanxishe.modules.tabel.entry.UploadLabelPost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InterestTagApi {

    //获取兴趣标签
    @GET("https://course.example/course/get_interest_tags")
    Flowable<HttpResult<RecommendLabel>> getInterestTags(@Query("user_id") String user_id );

    //选择兴趣标签
    @POST("https://course.example/course/choose_interest_tags")
    Flowable<HttpResult<EmptNetData>> chooseInterestTags(@Body UploadLabelPost post);
}
