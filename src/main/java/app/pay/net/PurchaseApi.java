/*
 * Declares the Retrofit endpoints that start purchases. Each POST method sends its argument object
 * as the request body, while buyPeriod sends all its values as query parameters. payCourse, charge
 * and payJoin all return PayOrderInfoBean, and charge and payJoin both take a PayJoin body.
 */
package app.pay.net;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.entity.CourseBuyResult;
import com.eltalix.yanxishe.modules.course.entity.post.CourseBuy;
import com.eltalix.yanxishe.modules.pay.bean.PayMent;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.modules.pay.bean.post.PayCourse;
import com.eltalix.yanxishe.modules.pay.bean.post.PayJoin;
import com.eltalix.yanxishe.modules.pay.model.net.CoinBuyCourse;
import com.eltalix.yanxishe.modules.pay.model.post.CoinCourse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 模块补充说明：访问接口
 */
public interface PurchaseApi {
    /**
     * Returns a CourseBuyResult rather than order info, unlike the calls to the pay host.
     */
    @POST("https://course.app.example/buy/charge_taste_course")
    Flowable<HttpResult<CourseBuyResult>> chargeTasteCourse(@Body CourseBuy courseBuy);

    @POST("https://pay.app.example/pay_course")
    Flowable<HttpResult<PayOrderInfoBean>> payCourse(@Body PayCourse paycourse);

    /**
     * The only GET in this interface. Retrofit leaves a null String argument out of the query
     * string, while the int no_jump_h5 is always sent as decimal text.
     */
    @GET("https://user.app.example/sku/buy_period")
    Flowable<HttpResult<PayMent>> buyPeriod(@Query("sku_mode") String sku_mode, @Query("join_type") String join_type,
                                            @Query("use_yxs_month") String use_yxs_month,
                                            @Query("app_channel") String app_channel,
                                            @Query("group_id") String group_id,
                                            @Query("other_parameter") String other_parameter,
                                            @Query("no_jump_h5") int no_jump_h5);

    @POST("https://pay.app.example/pay/charge")
    Flowable<HttpResult<PayOrderInfoBean>> charge(@Body PayJoin pay);

    /**
     * Takes a CoinCourse body and returns CoinBuyCourse, so it sits outside the PayOrderInfoBean
     * flow of the pay host calls.
     */
    @POST("https://course.app.example/buy/buy_yanzhi_course")
    Flowable<HttpResult<CoinBuyCourse>> buyYanzhiCourse(@Body CoinCourse coinCourse);

    @POST("https://pay.app.example/pay_join")
    Flowable<HttpResult<PayOrderInfoBean>> payJoin(@Body PayJoin join);
}
