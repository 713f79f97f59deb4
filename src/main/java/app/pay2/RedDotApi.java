package app.pay2;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.model.RemRedDotPost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RedDotApi {

  /**
   * Posted by PointDataManager.reportRedDot without a callback, so the response is not read.
   */
  @POST("https://capi.example/red/dot/rem")
  Flowable<HttpResult<EmptNetData>> postRedDot(@Body RemRedDotPost remRedDotPost);
}
