/*
 * Retrofit service with a single course-booking call: bookCourse posts a LiveOrderPost body and
 * emits the LiveOrder result once subscribed.
 */
package app.live;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;
import com.eltalix.yanxishe.modules.course.live.entity.post.LiveOrderPost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveOrderApi {

    /**
     * 预约接口
     */
    @POST("https://course.school.example/action/course_bespeak")
    Flowable<HttpResult<LiveOrder>> bookCourse(@Body LiveOrderPost post);

}
