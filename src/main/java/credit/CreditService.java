/*
 * Retrofit declarations for three GET endpoints on the credit service. Each returns a Flowable of
 * HttpResult, and the request runs when the caller subscribes.
 */
package credit;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditBean;
import com.eltalix.yanxishe.modules.degree.entity.net.LetterInfoBean;
import com.eltalix.yanxishe.modules.degree.entity.net.LetterWording;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Only the credit-detail call carries max-age=30, so its response may be served from HTTP cache
 * for thirty seconds. deKey is sent as page_type and seriesId as sku_mode.
 */
public interface CreditService {


    /**
     * 获取用户学分信息
     */
    @Headers("Cache-Control: public, max-age=30")
    @GET("https://course.example/credit/user_credit_detail")
    Flowable<HttpResult<CreditBean>> fetchCreditDetail(@Query("page_type") String deKey,
                                                       @Query("page") int page,
                                                       @Query("sku_mode") String seriesId);

    @GET("https://course.example/credit/get_letter_wording")
    Flowable<HttpResult<LetterWording>> getLetterWording(@Query("sku_mode") String seriesId);

    @GET("https://course.example/credit/get_letter_list")
    Flowable<HttpResult<LetterInfoBean>> getLetterList();
}
