package app.pay2;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.model.RemRedDotPost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Tells the server a red dot (by its dot_type) has been seen, so it stops showing.
 */
public interface RedDotApi {
    @POST("https://course.vendor.example/reddot/report_app_reddot")
    Flowable<HttpResult<EmptNetData>> postRedDot(@Body RemRedDotPost post);
}
