/*
 * Declares the Retrofit endpoints for reading course data and buying memberships. Each method
 * sends a GET with its arguments as query parameters and returns a Flowable that emits the server
 * reply wrapped in HttpResult. Two methods call the same course detail URL: one sends only
 * course_id, and the other also sends gift_id and group_id.
 */
package app.pay.net;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.me.entity.net.SkuListBean;
import com.eltalix.yanxishe.modules.pay.bean.PayCourseDetail;
import com.eltalix.yanxishe.modules.pay.bean.PayMent;
import com.eltalix.yanxishe.modules.pay.bean.PayRecommendBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every annotation holds an absolute URL, so Retrofit sends each request to the listed host
 * whatever base URL the Retrofit instance was built with.
 */
public interface CourseInfoApi {
    /**
     * 获取相关课程/推荐课程
     */
    @GET("https://course.app.example/course/get_recommend_info")
    Flowable<HttpResult<PayRecommendBean>> getRecommendInfo(@Query("course_id") String courseId);

    /**
     * Sends no query parameters.
     */
    @GET("https://user.app.example/user/sku_list")
    Flowable<HttpResult<SkuListBean>> getSkuList();

    /**
     * 获取课程详情
     */
    @GET("https://course.app.example/get_course_detail")
    Flowable<HttpResult<PayCourseDetail>> getCourseDetailWithGift(@Query("course_id") String course_id, @Query("gift_id") String gift_id, @Query("group_id") String group_id);

    /**
     * Returns the same PayMent type as buyMember but sends only app_channel.
     */
    @GET("https://user.app.example/cxy18/buy_cxy18_member")
    Flowable<HttpResult<PayMent>> buyCxy18Member(@Query("app_channel") String app_channel);

    /**
     * 购买大会员接口
     */
    @GET("https://user.app.example/payment/app_buy_member")
    Flowable<HttpResult<PayMent>> buyMember(@Query("app_channel") String app_channel,
                                            @Query("join_type") String join_type,
                                            @Query("group_id") String group_id,
                                            @Query("other_parameter") String other_parameter,
                                            @Query("no_jump_h5") int no_jump_h5
    );

    /**
     * 获取课程详情
     */
    @GET("https://course.app.example/get_course_detail")
    Flowable<HttpResult<PayCourseDetail>> getCourseDetail(@Query("course_id") String course_id);
}
